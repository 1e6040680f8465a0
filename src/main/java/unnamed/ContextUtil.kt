package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object ContextUtil {
    /** This app's ApplicationInfo with its manifest meta-data. */
    @JvmStatic
    fun getApplicationInfo(context: Context): ApplicationInfo =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

    /** Registers [receiver] for the app's local broadcasts, where the sign-in module sends its events. */
    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }
}
