package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/** Tells whether the device is online; the registered callback follows the default network. */
class NetworkHelper(context: Context) {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Volatile
    private var available: Boolean? = null

    fun registerCallback() {
        connectivity.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                available = true
            }

            override fun onLost(network: Network) {
                available = false
            }
        })
    }

    /** The callback's last word, else the active network's state. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean = available ?: (connectivity.activeNetworkInfo?.isConnected == true)
}
