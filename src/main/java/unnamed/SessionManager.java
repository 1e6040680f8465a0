package unnamed;

import android.app.Activity;
import android.webkit.CookieManager;

import jp.co.valvilio.books.api.model.HttpCookieParcelable;

/**
 * The logged-in user's web session: the store's Rz cookie in the web views' cookie store, and the
 * book store session. Each call reports to onDone or onError (either may be null) on the main
 * thread.
 */
public final class SessionManager {

    /**
     * Puts the user's Rz cookie back into the cookie store.
     */
    public static void restoreSession(Activity activity, Runnable onDone, LogoutHelper.ErrorCallback onError) {
        LogoutHelper.<HttpCookieParcelable>fetch("books_Rz", new LogoutHelper.Callback<ApiResponse<HttpCookieParcelable>>() {
            @Override
            public void onSuccess(ApiResponse<HttpCookieParcelable> response) {
                CookieManager.getInstance().setCookie(".store.example", "Rz=" + response.getData().getValue());
                run(onDone);
            }

            @Override
            public void onFailure(Exception error) {
                report(onError, error);
            }
        });
    }

    /**
     * Removes the web session's cookies.
     */
    public static void clearSession(Runnable onDone, LogoutHelper.ErrorCallback onError) {
        CookieManager.getInstance().removeAllCookies(removed -> run(onDone));
    }

    /**
     * Renews the book store session of a logged-in user (a no-op when nobody is logged in).
     */
    public static void refreshSession(Runnable onDone, LogoutHelper.ErrorCallback onError) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            run(onDone);
            return;
        }
        LogoutHelper.fetch("books", new LogoutHelper.Callback<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> response) {
                run(onDone);
            }

            @Override
            public void onFailure(Exception error) {
                report(onError, error);
            }
        });
    }

    /**
     * Ends the web session on logout; the sign-out itself is the logout screen's.
     */
    public static void logout(Activity activity, Runnable onDone, LogoutHelper.ErrorCallback onError) {
        clearSession(onDone, onError);
    }

    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    private static void report(LogoutHelper.ErrorCallback callback, Exception error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
