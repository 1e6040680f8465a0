/*
 * Keeps analytics login and user state in a private SharedPreferences file, plus app and device
 * values fixed when the single instance is built. getOrCreate builds that instance from the first
 * Context it gets and returns it afterwards, ignoring later Context arguments. Writes go through
 * Editor, whose setters chain and take effect only once apply is called; the getters read the
 * preferences directly.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.os.Build

class LocalCache private constructor(ctx: Context) {

    private val prefs: SharedPreferences =
        ctx.getSharedPreferences("com.valvilio.esd.sdk.analytics.externalInformation", Context.MODE_PRIVATE)

    /** App and device values that the analytics metadata carries. */
    val platform = "android"
    /**
     * A smallest screen width of 600 dp or more counts as tablet; 599 gives phone.
     */
    val deviceType = if (ctx.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"
    val osVersion: String = Build.VERSION.RELEASE
    val appVersion: String? = RealAppInfo(ctx).version
    /**
     * Reflects whether the app is built debuggable, not whether a debugger is attached.
     */
    val trackerMode = if (ctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) "debug" else "release"

    companion object {
        var instance: LocalCache? = null
        fun getOrCreate(ctx: Context): LocalCache {
            if (instance == null) {
                instance = LocalCache(ctx)
            }
            return instance!!
        }
    }

    class Editor(private val editor: SharedPreferences.Editor) {

        fun setLoggedIn(value: Boolean): Editor {
            editor.putBoolean("isLoggedIn", value)
            return this
        }

        fun setLoginMethod(value: String?): Editor {
            editor.putString("loginMethod", value)
            return this
        }

        fun setLogoutMethod(value: String?): Editor {
            editor.putString("logoutMethod", value)
            return this
        }

        fun setEasyId(value: String?): Editor {
            editor.putString("easyId", value)
            return this
        }

        fun setBroadcastedUserId(value: String?): Editor {
            editor.putString("broadcastedUserId", value)
            return this
        }

        fun apply() {
            editor.apply()
        }
    }

    fun edit(): Editor {
        return Editor(prefs.edit())
    }

    fun getUserId(): String? {
        // A stored userId wins; a missing or empty one falls back to broadcastedUserId, and if
        // that is empty too the result is null rather than an empty string.
        var userId = prefs.getString("userId", "")
        if (userId.isNullOrEmpty()) {
            userId = prefs.getString("broadcastedUserId", "")
        }

        return userId.takeIf { !it.isNullOrEmpty() }
    }

    fun getEasyId(): String? {
        return prefs.getString("easyId", null)
    }

    fun getLoginMethod(): String? {
        return prefs.getString("loginMethod", null)
    }

    fun getLogoutMethod(): String? {
        return prefs.getString("logoutMethod", null)
    }

    fun isLoggedIn(): Boolean {
        return prefs.getBoolean("isLoggedIn", false)
    }

}
