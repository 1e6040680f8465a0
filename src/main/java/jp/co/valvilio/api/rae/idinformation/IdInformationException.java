/*
 * Carries an error code and message from ID information calls as a Volley error. An optional
 * request, network response and cause can come with it. The code is readable through getErrorCode,
 * and the message replaces the Throwable detail message.
 */
package jp.co.valvilio.api.rae.idinformation;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public class IdInformationException extends VolleyError {

    private final String mErrorCode;
    private final String mErrorMessage;
    private final Request<?> mRequest;

    public IdInformationException(String errorCode, String errorDescription) {
        // Short form used when there is no request, response or cause to attach.
        this(errorCode, errorDescription, null, null, null);
    }

    public IdInformationException(
            String errorCode,
            String errorMessage,
            Request<?> request,
            NetworkResponse networkResponse,
            Throwable cause) {
        super(networkResponse);

        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mRequest = request;

        // A null cause is not passed on, so the cause stays unset rather than being fixed to null,
        // since initCause can succeed only once per Throwable.
        if (cause != null) {
            initCause(cause);
        }
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        return mErrorMessage;
    }

    @Override
    public String toString() {
        // Throwable.toString builds on getMessage, so the result already contains the stored
        // message before the code is added.
        return super.toString() + ", Code: " + mErrorCode;
    }
}
