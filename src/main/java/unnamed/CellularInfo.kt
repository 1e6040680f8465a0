/*
 * Lists the device's registered LTE, WCDMA and GSM cells as CellInfo records. The list is empty
 * below Android 11, without fine location permission, or without a TelephonyManager. Each cell
 * type fills the fields it has, leaves the rest null, and any other cell type is dropped.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager

/** One registered cell of the device's SIMs. */
data class CellInfo(
    val mcc: String?,
    val mnc: String?,
    val primaryCellId: Int?,
    val cellId: Long?,
    val locationId: Int?,
    val cgi: String?,
    val signalPower: Int?,
    val signalQuality: Int?,
    val ecno: Int?,
    val rssi: Int?,
    val sinr: Int?
)

/** Reads the registered cells (GSM, WCDMA, LTE) on Android 11+ when the location permission is held. */
class CellularInfo(context: Context) {
    /**
     * The application context is kept, so holding this object does not hold an activity.
     */
    private val context = context.applicationContext

    @SuppressLint("MissingPermission")
    fun getCellInfoList(): List<CellInfo> {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
            context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return emptyList()
        }
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return emptyList()
        // A null allCellInfo becomes an empty list, and unregistered cells are filtered out before
        // mapping.
        return telephony.allCellInfo.orEmpty().filter { it.isRegistered }.mapNotNull {
            when (it) {
                is CellInfoLte -> it.cellIdentity.run {
                    // For LTE the cgi joins mcc, mnc, tac and ci, so 440, 10, 5000 and 123 give
                    // "440105000123"; rsrp and rsrq fill the power and quality fields.
                    CellInfo(mccString, mncString, pci, ci.toLong(), tac, "$mccString$mncString$tac$ci",
                        it.cellSignalStrength.rsrp, it.cellSignalStrength.rsrq, null, it.cellSignalStrength.rssi,
                        it.cellSignalStrength.rssnr)
                }
                is CellInfoWcdma -> it.cellIdentity.run {
                    CellInfo(mccString, mncString, psc, cid.toLong(), lac, "$mccString$mncString$lac$cid",
                        it.cellSignalStrength.dbm, null, it.cellSignalStrength.ecNo, null, null)
                }
                is CellInfoGsm -> it.cellIdentity.run {
                    // GSM has no primary code, quality, ecno or sinr, so those stay null, and dbm
                    // goes into signalPower.
                    CellInfo(mccString, mncString, null, cid.toLong(), lac, "$mccString$mncString$lac$cid",
                        it.cellSignalStrength.dbm, null, null, it.cellSignalStrength.rssi, null)
                }
                else -> null
            }
        }
    }
}
