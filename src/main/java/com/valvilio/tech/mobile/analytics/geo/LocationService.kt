/*
 * Controls fused location updates that arrive as broadcasts rather than in-process callbacks.
 * start builds a request and registers the broadcast PendingIntent, and stop unregisters it. Both
 * build an equal PendingIntent, so stop removes the registration that start made.
 */
package com.valvilio.tech.mobile.analytics.geo

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.valvilio.tech.mobile.analytics.geo.receiver.LocationBroadcastReceiver
import unnamed.mapPriority

/**
 * Starts and stops fused location updates, delivered as broadcasts to [LocationBroadcastReceiver].
 */
@SuppressLint("MissingPermission")
object LocationService {
    const val ACTION_PROCESS_UPDATES = "com.valvilio.tech.mobile.analytics.geo.action.PROCESS_UPDATES"

    fun start(context: Context, accuracy: Int, intervalSeconds: Int) {
        // Accuracy is mapped to a request priority, and the interval in seconds becomes
        // milliseconds, so 60 gives 60000 ms. Multiplying by 1000L widens to Long first, so large
        // second counts don't overflow Int.
        val request = LocationRequest.Builder(mapPriority(accuracy), intervalSeconds * 1000L).build()
        LocationServices.getFusedLocationProviderClient(context)
            .requestLocationUpdates(request, updatesIntent(context))
    }

    fun stop(context: Context) {
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(updatesIntent(context))
    }

    /**
     * Request code 0 and the same action and target give an equal PendingIntent on each call.
     * FLAG_UPDATE_CURRENT reuses it, and FLAG_MUTABLE lets the location service add the location
     * results to the intent.
     */
    private fun updatesIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(
        context, 0,
        Intent(context, LocationBroadcastReceiver::class.java).setAction(ACTION_PROCESS_UPDATES),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
}
