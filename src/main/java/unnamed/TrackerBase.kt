package unnamed

import com.valvilio.tech.mobile.analytics.Tracker

/** A [Tracker] that processes each event unless it was opted out. */
abstract class TrackerBase : Tracker {
    protected var isOptedOut = false

    override fun track(event: AnalyticsEvent, metaData: MetaData): Boolean =
        !isOptedOut && shouldTrack(event, metaData)

    /** Builds and hands on the event; returns whether it was processed. */
    abstract fun shouldTrack(event: AnalyticsEvent, metaData: MetaData): Boolean
}
