/*
 * Stores the login flag and user id in the private preferences file "user__session", reading each
 * value on demand rather than caching it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session kept in private preferences, so it survives restarts.
 */
public final class DefaultSession implements Session {
    private final SharedPreferences prefs;

    public DefaultSession(Context context) {
        prefs = context.getSharedPreferences("user__session", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isLoggedIn() {
        return prefs.getBoolean("loggedIn", false);
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        // commit writes synchronously, so the value is on disk when this returns, at the cost of
        // blocking the calling thread.
        prefs.edit().putBoolean("loggedIn", loggedIn).commit();
    }

    @Override
    public String getUserId() {
        return prefs.getString("userId", null);
    }

    @Override
    public void setUserId(String userId) {
        prefs.edit().putString("userId", userId).commit();
    }
}
