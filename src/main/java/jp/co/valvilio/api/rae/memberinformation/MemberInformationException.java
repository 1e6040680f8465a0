/*
 * Carries a failure from a member information response as a Volley error that holds an error code
 * and message. The two-argument constructor delegates to the full one with no request, response or
 * cause. getMessage and toString report the stored values.
 */
package jp.co.valvilio.api.rae.memberinformation;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Represents an error that may happen with a member information response.
 */
public class MemberInformationException extends VolleyError {

    private final String mErrorCode;
    private final String mErrorMessage;
    private final Request<?> mRequest;

    public MemberInformationException(String errorCode, String errorMessage) {
        this(errorCode, errorMessage, null, null, null);
    }

    public MemberInformationException(String errorCode, String errorMessage, Request<?> request,
                            NetworkResponse response, Throwable cause) {
        super(response);
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mRequest = request;
        // A null cause is skipped, so the cause is left unset.
        if (cause != null) {
            initCause(cause);
        }
    }

    /**
     * Returns the error code.
     *
     * @return The error code.
     */
    public String getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        return mErrorMessage;
    }

    @Override
    public String toString() {
        // Throwable's toString already includes getMessage, which here is the stored message. The
        // result is the class name and that message, followed by ", Code: " and the code.
        return super.toString() + ", Code: " + mErrorCode;
    }
}
