package com.valvilio.tech.mobile.analytics

import unnamed.AnalyticsEvent
import unnamed.MetaData

/** Receives every tracked event with its metadata; returns whether it processed the event. */
interface Tracker {
    fun track(event: AnalyticsEvent, metaData: MetaData): Boolean
}
