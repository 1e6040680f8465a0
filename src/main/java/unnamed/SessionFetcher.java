package unnamed;

import android.os.AsyncTask;

/**
 * The session fetch of {@link LogoutHelper} under the names the web screen uses.
 */
public final class SessionFetcher {
    public abstract static class AuthCallback<T> implements LogoutHelper.Callback<T> {
    }

    public static <T> AsyncTask<Void, Void, ApiResponse<T>> fetchSession(
            String authType, LogoutHelper.Callback<? super ApiResponse<T>> callback) {
        return LogoutHelper.fetchUser(authType, callback);
    }
}
