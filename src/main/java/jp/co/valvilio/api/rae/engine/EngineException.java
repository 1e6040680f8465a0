package jp.co.valvilio.api.rae.engine;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * The exception that is passed to {@link com.android.volley.Response.ErrorListener} when a
 * request fails and an error message and code is reported by the Engine API.
 */
public class EngineException extends VolleyError {
    private final String mErrorCode;
    private final String mErrorMessage;
    private final Request<?> mRequest;

    public EngineException(String errorCode, String errorMessage) {
        this(errorCode, errorMessage, null, null, null);
    }

    public EngineException(final String errorCode, final String errorMessage,
            final Request<?> request, final NetworkResponse response, final Throwable cause) {
        // The response is null when the two-argument constructor is used.
        super(response);
        this.mErrorCode = errorCode;
        this.mErrorMessage = errorMessage;
        this.mRequest = request;
        if (cause != null) {
            // Only set when non-null; initCause may be called once per throwable.
            initCause(cause);
        }
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        // Returns the API's error message, which may be null, instead of the superclass message.
        return mErrorMessage;
    }

    @Override
    public String toString() {
        return super.toString() + ", Code: " + mErrorCode;
    }

}
