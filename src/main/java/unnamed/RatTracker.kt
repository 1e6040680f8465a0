/*
 * Keeps one process-wide RatTracker in the companion and builds it from an analytics client over a
 * SQLite store, a ten-thread pool and an HTTP client. Subclasses supply the guid, flag and name
 * members. flush and AppDeviceInfo act through the tracker they hold. The companion also makes
 * AnalyticsEvent objects with fixed or prefixed names.
 */
package unnamed

import android.content.Context
import com.valvilio.tech.mobile.analytics.AnalyticsClient
import com.valvilio.tech.mobile.analytics.TrackerNotInitializedException
import com.valvilio.tech.mobile.analytics.rat.RatTrackerImpl
import java.util.concurrent.Executors

abstract class RatTracker constructor(
    val eventDelivery: EventDelivery
) : TrackerBase() {
    companion object {
        /**
         * Null until create or setInstance stores a tracker; setInstance(null) clears it again.
         */
        private var instance: RatTracker? = null

        @JvmName("getInstance")
        fun getInstance() = instance

        @JvmName("setInstance")
        fun setInstance(ratTracker: RatTracker?) {
            instance = ratTracker
        }

        /**
         * Each call builds a new client and thread pool and replaces the stored instance.
         */
        fun create(context: Context, config: RatTrackerImpl.RatConfig): RatTracker {
            val analyticsClient = AnalyticsClient.createAnalytics(
                SQLiteDbHelper.create(context, "database_analytics"),
                Executors.newFixedThreadPool(10),
                AnalyticsHttpClient.create(config.url, false, -1),
                null,
                context
            )

            setInstance(RatTrackerImpl(context = context, config = config, eventDelivery = analyticsClient))
            // The cast holds because setInstance was just given a non-null RatTrackerImpl.
            return getInstance() as RatTracker
        }

        /**
         * Unlike getInstance, this throws TrackerNotInitializedException instead of returning
         * null.
         */
        @JvmStatic
        @JvmName("requireInstance")
        fun requireInstance() =
            getInstance() ?: throw TrackerNotInitializedException("RatTracker not initialized")

        /**
         * The type is prefixed, so "click" becomes the event name "rat.click". parameters may be
         * null.
         */
        @JvmStatic
        fun createRatEvent(type: String, parameters: Map<String, Any?>?) =
            AnalyticsEvent("rat.$type", parameters)

        fun createLocationEvent(locationModel: LocationData) =
            AnalyticsEvent("loc", mapOf("loc" to locationModel))

        /** The current tracker's device values, as the app reads and sets them. */
        @JvmStatic
        fun getDeviceInfo() = AppDeviceInfo(instance)
    }

    /** Device values of [tracker]: the device id is the tracker's guid, ad tracking its cka flag. */
    class AppDeviceInfo internal constructor(private val tracker: RatTracker?) {
        /**
         * getDeviceInfo captures instance when it is called, so this keeps that tracker even if
         * instance is later replaced. With no tracker, the id is null and setAdTracking does
         * nothing.
         */
        fun getDeviceId(): String? = tracker?.getGuid()

        fun setAdTracking(enabled: Boolean) {
            tracker?.setCkaEnabled(enabled)
        }
    }

    abstract fun getGuid(): String

    abstract fun setCkaEnabled(value: Boolean)

    abstract fun setSimInfoEnabled(value: Boolean)

    /** Asks the delivery to send the queued payloads now. */
    fun flush() {
        // Only asks for the IMMEDIATE strategy. When the payloads are sent is up to eventDelivery.
        eventDelivery.scheduleDelivery(DeliveryStrategies.IMMEDIATE)
    }

    abstract fun getName(): String

    abstract fun setOptOut(optOut: Boolean)

    abstract fun setDebug(isDebug: Boolean)
}
