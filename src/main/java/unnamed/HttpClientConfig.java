/*
 * Gets a book store session by logging in with a user id and password through a Volley request,
 * and blocks until it answers. It turns the session into an ApiResponse with its token and an
 * expiry time. Sessions are stored as Gson JSON, and the cache key holds the application id and
 * the cache flag, so sessions from different configurations are kept apart.
 */
package unnamed;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.valvilio.books.api.io.BooksLoginRequest;
import jp.co.valvilio.books.api.model.BookSession;

/**
 * The "books" providers: the book store's own session (BooksLoginRequest with the user's id and
 * password). With the cache disabled a session is never reused: each request logs in anew.
 */
public final class HttpClientConfig extends AbstractAuthProvider<BookSession> {
    /**
     * With the cache on, a session fetched at time t expires at t + 1,800,000 ms (30 minutes).
     */
    private static final long SESSION_MILLIS = TimeUnit.MINUTES.toMillis(30);

    private final String applicationId;
    private final boolean cacheEnabled;

    private HttpClientConfig(Builder builder) {
        applicationId = builder.applicationId;
        cacheEnabled = builder.cacheEnabled;
    }

    @Override
    public ApiResponse<BookSession> fetchToken(RequestQueue queue, String userId, String password) {
        // The future serves as both the success and the error listener, so future.get either
        // returns the session or throws ExecutionException.
        final RequestFuture<BookSession> future = RequestFuture.newFuture();
        queue.add(new BooksLoginRequest.Builder(userId, password).build(future, future));
        try {
            // This blocks the calling thread for up to 10 seconds, so it must not run on the main
            // thread, where the Volley response is delivered.
            final BookSession session = future.get(10, TimeUnit.SECONDS);
            final long now = System.currentTimeMillis();
            // With the cache off, the expiry equals the fetch time, so the session counts as
            // expired at once.
            return new ApiResponse<>(session.getToken(), cacheEnabled ? now + SESSION_MILLIS : now, session);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            handleFailure(e);
            // On any failure, handleFailure gets the exception and the caller receives null.
            return null;
        }
    }

    @Override
    public String serialize(BookSession data) {
        return new Gson().toJson(data);
    }

    @Override
    public BookSession deserialize(String data) {
        return new Gson().fromJson(data, BookSession.class);
    }

    @Override
    public String getCacheKey() {
        // For example, application id "abc" with the cache on gives "appid=abc;cache=true".
        return "appid=" + applicationId + ";cache=" + cacheEnabled;
    }

    public static final class Builder {
        private String applicationId;
        /**
         * The cache is on unless setCacheEnabled(false) is called.
         */
        private boolean cacheEnabled = true;

        public Builder setCredentials(String applicationId, String secret) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public HttpClientConfig build() {
            return new HttpClientConfig(this);
        }
    }
}
