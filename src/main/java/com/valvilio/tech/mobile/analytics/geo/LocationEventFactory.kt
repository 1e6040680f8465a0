/*
 * Builds an analytics event from an Android location: the location, the action flag and the
 * optional params are packed into LocationData, and RatTracker wraps that data as an event.
 */
package com.valvilio.tech.mobile.analytics.geo

import android.location.Location
import unnamed.AnalyticsEvent
import unnamed.LocationData
import unnamed.RatTracker

/** Makes the "loc" event of one location. */
object LocationEventFactory {
    fun create(location: Location, isAction: Boolean, params: Map<String, Any?>?): AnalyticsEvent =
        RatTracker.createLocationEvent(LocationData.fromLocation(location, isAction, params))
}
