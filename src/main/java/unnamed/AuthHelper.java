package unnamed;

import android.os.AsyncTask;

/**
 * The token and session fetches of {@link LogoutHelper} under the names some screens use.
 */
public final class AuthHelper {
    public interface AuthCallback<T> extends LogoutHelper.Callback<T> {
    }

    public static <T> AsyncTask<Void, Void, ApiResponse<T>> getSession(
            String authType, LogoutHelper.Callback<? super ApiResponse<T>> callback) {
        return LogoutHelper.fetchUser(authType, callback);
    }

    public static <T> AsyncTask<Void, Void, ApiResponse<T>> fetchToken(
            String authType, LogoutHelper.Callback<? super ApiResponse<T>> callback) {
        return LogoutHelper.fetchUser(authType, callback);
    }
}
