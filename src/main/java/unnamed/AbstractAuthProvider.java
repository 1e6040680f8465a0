package unnamed;

import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Base of the providers: no refresh, revoke or tracking id unless a provider has them, and the
 * failures of a blocking request turned into Volley errors.
 */
public abstract class AbstractAuthProvider<T> implements AuthProvider<T> {

    @Override
    public ApiResponse<T> refreshToken(RequestQueue queue, T data) {
        throw new UnsupportedOperationException(getClass() + ".refreshToken() not supported");
    }

    @Override
    public void revokeToken(RequestQueue queue, String accessToken, T data) {
        throw new UnsupportedOperationException(getClass() + ".revokeToken() not supported");
    }

    @Override
    public String fetchTrackingId(RequestQueue queue, String token) {
        return null;
    }

    /**
     * Rethrows the failure of a request future: the Volley error behind it, a TimeoutError for a
     * timeout, else the exception itself.
     */
    protected void handleFailure(Exception e) {
        Throwable cause = e instanceof ExecutionException && e.getCause() != null ? e.getCause() : e;
        if (cause instanceof TimeoutException) {
            cause = new TimeoutError();
        } else if (cause instanceof InterruptedException) {
            Thread.currentThread().interrupt();
            cause = new VolleyError(cause);
        }
        AbstractAuthProvider.<RuntimeException>sneakyThrow(cause);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneakyThrow(Throwable e) throws E {
        throw (E) e;
    }
}
