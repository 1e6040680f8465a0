package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Gets the logged-in user's access token of the "rae_token" provider for the screens that call
 * the member APIs themselves.
 */
public final class AccessTokenFetcher {
    private static final String AUTH_TYPE = "rae_token";

    private static boolean initialized;

    public interface TokenCallback {
        void onToken(String accessToken);
    }

    /**
     * Called by the app once its login providers are set up; the client settings are those of its
     * "rae_token" provider.
     */
    public static void init(String clientId, String clientSecret, boolean staging, com.android.volley.RequestQueue queue) {
        initialized = true;
    }

    /**
     * The callbacks run on the main thread, and not at all once the activity is finishing.
     */
    public static AsyncTask<Void, Void, ApiResponse<Object>> fetch(final Activity activity, final TokenCallback callback,
            final LogoutHelper.ErrorCallback errorCallback) {
        if (!initialized) {
            throw new IllegalStateException("AccessTokenFetcher.init() was not called");
        }
        return LogoutHelper.fetchUser(AUTH_TYPE, new LogoutHelper.Callback<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> response) {
                if (!activity.isFinishing()) {
                    callback.onToken(response.getToken());
                }
            }

            @Override
            public void onFailure(Exception error) {
                if (!activity.isFinishing()) {
                    errorCallback.onError(error);
                }
            }
        });
    }
}
