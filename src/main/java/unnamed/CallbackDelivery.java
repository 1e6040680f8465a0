/*
 * Wraps another Volley ResponseDelivery and forwards each response, response with runnable, and
 * error to it unchanged, so the delivery thread and timing are the wrapped delivery's.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ResponseDelivery;
import com.android.volley.VolleyError;

/** The request queue's delivery: hands every response and error on to the given delivery. */
public class CallbackDelivery implements ResponseDelivery {
    private final ResponseDelivery delegate;

    public CallbackDelivery(ResponseDelivery delegate) {
        this.delegate = delegate;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        delegate.postResponse(request, response);
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
        // The runnable is passed along as is, so it runs however the wrapped delivery runs it
        // after the response.
        delegate.postResponse(request, response, runnable);
    }

    @Override
    public void postError(Request<?> request, VolleyError error) {
        delegate.postError(request, error);
    }
}
