/*
 * Gets the Rz login cookie by posting the user id and password as form fields u and p to the login
 * URL, then reading the Set-Cookie headers. fetchToken queues an RzRequest whose future serves as
 * both listener and error listener. It then blocks on that future and wraps the cookie in an
 * ApiResponse with an absolute expiry. serialize and deserialize convert the cookie to and from
 * JSON with Gson, and getCacheKey ties the key to the login URL.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.valvilio.books.api.model.HttpCookieParcelable;

/**
 * The "books_Rz" provider: the store's web login cookie "Rz", got by posting the user's id and
 * password to the web login (loginUrl, or the default one when null).
 */
public final class RzConfig extends AbstractAuthProvider<HttpCookieParcelable> {
    private static final String DEFAULT_LOGIN_URL = "https://auth.example/rz/login";

    private final String loginUrl;

    public RzConfig(String loginUrl) {
        this.loginUrl = loginUrl == null ? DEFAULT_LOGIN_URL : loginUrl;
    }

    @Override
    public ApiResponse<HttpCookieParcelable> fetchToken(RequestQueue queue, String userId, String password) {
        final RequestFuture<HttpCookieParcelable> future = RequestFuture.newFuture();
        queue.add(new RzRequest(userId, password, future, future));
        try {
            // Blocks the calling thread for up to 10 seconds; a timeout, an interrupt or a request
            // error goes to handleFailure, and the caller gets null.
            final HttpCookieParcelable cookie = future.get(10, TimeUnit.SECONDS);
            // maxAge is in seconds: 3600 gives now plus 3,600,000 ms, while 0 or a negative
            // session value gives 0.
            final long expiry = cookie.getMaxAge() > 0
                    ? System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(cookie.getMaxAge()) : 0;
            return new ApiResponse<>(cookie.getValue(), expiry, cookie);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            handleFailure(e);
            return null;
        }
    }

    @Override
    public String serialize(HttpCookieParcelable data) {
        return new Gson().toJson(data);
    }

    @Override
    public HttpCookieParcelable deserialize(String data) {
        return new Gson().fromJson(data, HttpCookieParcelable.class);
    }

    @Override
    public String getCacheKey() {
        // The key includes the login URL, so two providers with different URLs get different keys.
        return "rz=" + loginUrl;
    }

    private final class RzRequest extends Request<HttpCookieParcelable> {
        private final Map<String, String> params = new HashMap<>();
        private final Response.Listener<HttpCookieParcelable> listener;

        RzRequest(String userId, String password, Response.Listener<HttpCookieParcelable> listener,
                Response.ErrorListener errorListener) {
            super(Method.POST, loginUrl, errorListener);
            this.listener = listener;
            params.put("u", userId);
            params.put("p", password);
            // Turns off Volley's response cache, so each login goes to the network.
            setShouldCache(false);
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }

        @Override
        protected Response<HttpCookieParcelable> parseNetworkResponse(NetworkResponse response) {
            // Takes the first cookie named Rz from any Set-Cookie header, matching the header name
            // without regard to case; a response without one fails with a ParseError.
            if (response.allHeaders != null) {
                for (com.android.volley.Header header : response.allHeaders) {
                    if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                        for (HttpCookie cookie : HttpCookie.parse(header.getValue())) {
                            if ("Rz".equals(cookie.getName())) {
                                return Response.success(HttpCookieParcelable.fromHttpCookie(cookie),
                                        HttpHeaderParser.parseCacheHeaders(response));
                            }
                        }
                    }
                }
            }
            return Response.error(new ParseError(response));
        }

        @Override
        protected VolleyError parseNetworkError(VolleyError error) {
            // Any 4xx status becomes an AuthFailureError (401 / 100 == 4, for example). 5xx
            // statuses and errors without a response pass through unchanged.
            if (error.networkResponse != null && error.networkResponse.statusCode / 100 == 4) {
                return new AuthFailureError(error.networkResponse);
            }
            return error;
        }

        @Override
        protected void deliverResponse(HttpCookieParcelable response) {
            listener.onResponse(response);
        }
    }
}
