package com.valvilio.tech.mobile.analytics

import android.content.Context

/** Makes a [Tracker]; the implementations are found by [unnamed.TrackerLoader]. */
interface TrackerFactory {
    fun createTracker(context: Context): Tracker
}
