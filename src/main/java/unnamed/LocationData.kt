/*
 * Holds a device location in the form the payload's "loc" JSON field expects, with each property
 * mapped to a short key through Gson's SerializedName. fromLocation copies an Android Location's
 * values and adds the optional action flag and parameters.
 */
package unnamed

import android.location.Location
import com.google.gson.annotations.SerializedName

/** A location as the payload's "loc" field carries it. */
class LocationData(
    @SerializedName("lat") val latitude: Double,
    @SerializedName("long") val longitude: Double,
    @SerializedName("accu") val accuracy: Float,
    @SerializedName("altitude") val altitude: Double,
    @SerializedName("tms") val time: Long,
    @SerializedName("speed") val speed: Float,
    @SerializedName("bearing") val bearing: Float,
    @SerializedName("isaction") val isAction: Boolean?,
    @SerializedName("action_params") val actionParams: Map<String, Any?>?
) {
    companion object {
        /**
         * isAction and actionParams may be null, and Gson leaves null fields out of the JSON by
         * default.
         */
        @JvmStatic
        fun fromLocation(location: Location, isAction: Boolean?, actionParams: Map<String, Any?>?) = LocationData(
            location.latitude, location.longitude, location.accuracy, location.altitude, location.time,
            location.speed, location.bearing, isAction, actionParams
        )
    }
}
