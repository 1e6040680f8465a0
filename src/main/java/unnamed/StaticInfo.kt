package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

/** Values of the app and device that do not change while the app runs. */
class StaticInfo private constructor(context: Context) {
    private val context = context.applicationContext
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /** A random id made on first use and kept in the preferences. */
    val guid: String = context.getSharedPreferences(context.packageName + ".rat", Context.MODE_PRIVATE).run {
        getString("guid", null) ?: UUID.randomUUID().toString().also { edit().putString("guid", it).apply() }
    }

    @SuppressLint("HardwareIds")
    val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    @Suppress("DEPRECATION")
    fun getAppInfo(): Map<String, Any?> {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return mapOf("package" to info.packageName, "version_name" to info.versionName, "version_code" to info.versionCode)
    }

    fun getExtraInfo(): Map<String, Any> = mapOf("os_api" to Build.VERSION.SDK_INT)

    /** Not thread-safe: callers lock on it. */
    fun getDateFormat(): DateFormat = dateFormat

    fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    companion object {
        @JvmStatic
        fun create(context: Context) = StaticInfo(context)
    }
}
