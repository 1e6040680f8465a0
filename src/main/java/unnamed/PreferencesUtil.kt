/*
 * Reads and writes single SharedPreferences entries; each call opens the named private file
 * through prefs and touches only the given key.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/** Small SharedPreferences helper of the push SDK: (context, prefs name, key) per call. */
object PreferencesUtil {

    private fun prefs(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getBoolean(context: Context, name: String, key: String, default: Boolean): Boolean =
        prefs(context, name).getBoolean(key, default)

    /**
     * apply() updates memory at once and writes to disk in the background, so put, putBoolean and
     * remove return no result.
     */
    fun putBoolean(context: Context, name: String, key: String, value: Boolean) =
        prefs(context, name).edit().putBoolean(key, value).apply()

    fun put(context: Context, name: String, key: String, value: String) =
        prefs(context, name).edit().putString(key, value).apply()

    fun contains(context: Context, name: String, key: String): Boolean = prefs(context, name).contains(key)

    fun remove(context: Context, name: String, key: String) = prefs(context, name).edit().remove(key).apply()
}
