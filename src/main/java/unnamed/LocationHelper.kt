package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** The device's last known location, from the platform's location providers. */
class LocationHelper(context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    class LastLocation(val location: Location?)

    val isLocationAvailable: Boolean
        get() = LocationManagerCompat.isLocationEnabled(manager)

    /** The newest of the providers' last locations; the caller has checked the permission. */
    val lastLocation: LastLocation
        @SuppressLint("MissingPermission")
        get() = LastLocation(manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
}
