/*
 * Turns location-result broadcasts into analytics events: intents with the process-updates action
 * and an extractable LocationResult have each location built into an event and tracked; anything
 * else is ignored.
 */
package com.valvilio.tech.mobile.analytics.geo.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationResult
import com.valvilio.tech.mobile.analytics.geo.LocationEventFactory
import com.valvilio.tech.mobile.analytics.rat.RatTrackerImpl

internal class LocationBroadcastReceiver : BroadcastReceiver() {

    companion object {}

    override fun onReceive(context: Context, intent: Intent) {
        intent?.action?.let { action ->
            LocationResult.extractResult(intent)?.locations
                ?.let { locations ->
                    if (action == "com.valvilio.tech.mobile.analytics.geo.action.PROCESS_UPDATES") {
                        // A batch may hold several locations; each gets its own event and is
                        // flushed right after tracking rather than once per batch.
                        locations.forEach { location ->
                            val locationEvent = LocationEventFactory.create(location, false, null)
                            RatTrackerImpl.track(locationEvent).flush()
                        }
                    }
                }
        }
    }
}
