/*
 * Builds a Volley login request that posts the user id and password to the wrapper auth endpoint.
 * Gson maps the JSON reply onto a BookSession. Network errors are also reshaped, so 4xx server
 * replies reach the error listener as AuthFailureError instead of ServerError.
 */
package jp.co.valvilio.books.api.io;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;

import jp.co.valvilio.books.api.BaseRequest;
import jp.co.valvilio.books.api.model.BookSession;
import jp.co.valvilio.books.api.utils.BookHeaderUtils;

/**
 * Creates a session, and gets wrapper login credentials for a user.
 *
 */
public class BooksLoginRequest extends BaseRequest<BookSession> {
    private static final String TAG = BooksLoginRequest.class.getSimpleName();
    private static final String URL = "https://api.shop.example/wrapper/1.0/auth/authUser/";

    public static class Builder {
        private final String mUsername;
        private final String mPassword;

        public Builder(String username, String password) {
            mUsername = username;
            mPassword = password;
        }

        /**
         * Builds a session request for wrapper's Login API.
         */
        public BooksLoginRequest build(Response.Listener<BookSession> listener,
                                       Response.ErrorListener errorListener) {
            Settings settings = BookHeaderUtils.createWrapperSettings(Method.POST, URL);

            settings.setPostParam("userId", mUsername);
            settings.setPostParam("password", mPassword);

            return new BooksLoginRequest(settings, listener, errorListener);
        }
    }

    private BooksLoginRequest(Settings settings, Response.Listener<BookSession> listener,
            Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    protected BookSession parseResponse(String jsonResponse) {
        return new GsonBuilder().create().fromJson(jsonResponse, BookSession.class);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Only ServerError is remapped. Every other error type is returned as it came.
        if (volleyError instanceof ServerError) {
            NetworkResponse response = volleyError.networkResponse;

            // A ServerError without a network response has no status to inspect, so it is returned
            // unchanged.
            if (response != null) {
                int status = response.statusCode;

                // client errors are reported as authentication failures
                if (status >= 400 && status <= 499) {
                    // The new error keeps the same network response, so the status and body remain
                    // available. A 401 becomes AuthFailureError, while a 500 stays a ServerError.
                    volleyError = new AuthFailureError(volleyError.networkResponse);
                }

            }
        }

        return volleyError;
    }

}
