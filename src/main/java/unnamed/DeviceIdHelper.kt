/*
 * Builds the device's ids, model, manufacturer, brand and language tag once and caches them in a
 * volatile field. start only triggers that first read early, and later getIds calls return the
 * cached values. Location permission is checked afresh on every read.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import java.util.Locale

/** Reads the device's ids and make for the analytics metadata. */
class DeviceIdHelper(context: Context) {
    /**
     * Keeps the application context so the helper holds no activity.
     */
    private val context = context.applicationContext

    data class Ids(
        val deviceId: String?,
        val deviceIdType: String,
        val model: String,
        val manufacturer: String,
        val brand: String,
        val language: String
    )

    @Volatile
    private var ids: Ids? = null

    val packageName: String
        get() = context.packageName

    val hasLocationPermission: Boolean
        get() = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    /** Reads the ids now, so that the first event does not wait for them. */
    fun start(context: Context) {
        getIds()
    }

    /**
     * Without a lock, concurrent first calls may each build an Ids; each reads the same sources,
     * and the last write is cached.
     */
    @SuppressLint("HardwareIds")
    fun getIds(): Ids = ids ?: Ids(
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
        "android_id",
        Build.MODEL,
        Build.MANUFACTURER,
        Build.BRAND,
        Locale.getDefault().toLanguageTag()
    ).also { ids = it }
}
