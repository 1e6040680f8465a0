/*
 * Reports the device's current state on each call instead of caching it: battery values come from
 * the sticky battery broadcast, network values from the active network, and SIM and operator
 * values from the telephony service. Unknown values map to -1, -1.0 or null, and empty strings
 * from the platform become null.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import java.util.Locale
import java.util.TimeZone

/** The device's current state for the payload: battery, screen, network and SIM. */
class DeviceInfo(context: Context) {
    private val context = context.applicationContext
    /**
     * Nullable because some devices have no telephony service; every telephony getter then returns
     * null.
     */
    private val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    class WifiInfo(val ssid: String?, val rssi: Int, val standard: Int?)

    /**
     * Registering a null receiver returns the last sticky battery intent without subscribing, or
     * null when there is none; each battery getter reads a fresh one.
     */
    private fun battery(): Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    /** Charge from 0 to 1, -1.0 when unknown. */
    fun getBatteryLevel(): Double {
        val intent = battery() ?: return -1.0
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        /**
         * For example, level 45 with scale 100 gives 0.45; a missing level or a scale of 0 gives
         * -1.0 instead of dividing by zero.
         */
        return if (level < 0 || scale <= 0) -1.0 else level.toDouble() / scale
    }

    /**
     * A missing extra reads as -1 and becomes null, as for the temperature below.
     */
    fun getBatteryVoltage(): Int? = battery()?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)?.takeIf { it >= 0 }

    fun getBatteryTemperature(): Int? = battery()?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)?.takeIf { it >= 0 }

    /** Hours from UTC. */
    fun getTimeZoneOffset(): Double = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0

    /**
     * Width before height in pixels, such as "1080x2400".
     */
    fun getResolution(): String = context.resources.displayMetrics.run { "${widthPixels}x$heightPixels" }

    fun getOsVersion(): String = "Android ${Build.VERSION.RELEASE}"

    /** 1 portrait, 2 landscape. */
    fun getOrientation(): Int =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 2 else 1

    fun getDeviceLanguage(): String = Locale.getDefault().toLanguageTag()

    fun getModel(): String = Build.MODEL

    fun isPowerSaveMode(): Boolean = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode

    /**
     * False both when there is no active network and when it is not connected.
     */
    @Suppress("DEPRECATION")
    fun getOnline(): Boolean = connectivity.activeNetworkInfo?.isConnected == true

    fun getMobileNetworkName(): String? = telephony?.networkOperatorName?.ifEmpty { null }

    @Suppress("DEPRECATION")
    fun getMobileNetworkDetail(): String? = connectivity.activeNetworkInfo?.subtypeName?.ifEmpty { null }

    /** ConnectivityManager's type of the active network, -1 when offline. */
    @Suppress("DEPRECATION")
    fun getNetworkType(): Int = connectivity.activeNetworkInfo?.type ?: -1

    /** The active network's subtype (TelephonyManager network type), -1 when unknown. */
    @Suppress("DEPRECATION")
    fun getNetworkTypeDetail(): Int = connectivity.activeNetworkInfo?.subtype ?: -1

    fun getBasebandVersion(): String? = Build.getRadioVersion()

    @Suppress("DEPRECATION")
    fun getWifiInfo(): WifiInfo? = try {
        (context.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.connectionInfo?.let {
            // wifiStandard exists only from API 30, so older devices report null.
            WifiInfo(it.ssid, it.rssi, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) it.wifiStandard else null)
        }
    } catch (e: SecurityException) {
        null
    }

    @SuppressLint("MissingPermission")
    fun isRoaming(): Boolean? = try {
        telephony?.isNetworkRoaming
    } catch (e: SecurityException) {
        null
    }

    /**
     * Carrier ids need API 28; a negative id, which marks an unknown carrier, becomes null.
     */
    fun getSimCarrierId(): Int? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) telephony?.simCarrierId?.takeIf { it >= 0 } else null

    fun getSimCountryIso(): String? = telephony?.simCountryIso?.ifEmpty { null }

    fun getSimOperatorName(): String? = telephony?.simOperatorName?.ifEmpty { null }

    fun getSimOperator(): String? = telephony?.simOperator?.ifEmpty { null }

    fun getNetworkOperatorName(): String? = telephony?.networkOperatorName?.ifEmpty { null }

    fun getNetworkOperator(): String? = telephony?.networkOperator?.ifEmpty { null }
}
