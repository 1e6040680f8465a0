/*
 * Defines the app-facing tracking API and a companion that holds one process-wide instance.
 * `initialize` builds an `AnalyticsManagerImpl` and stores it. `instanceOrReport` returns that
 * instance, or null after passing an `SdkNotInitializedException` to the shared error callback.
 * `requireInstance` throws that exception instead.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context

import java.net.HttpCookie

import unnamed.AnalyticsEvent as Event

/**
 * Public API for analytics tracking.
 *
 * @see [trackEvent]
 */
abstract class Analytics {
    abstract fun trackEvent(event: Event)
    abstract fun setLocationEnabled(enabled: Boolean)
    abstract fun setWebTrackingEnabled(enabled: Boolean)
    abstract fun flush()
    abstract fun stop()
    abstract fun getUserId(): String
    abstract fun setRatCookiesGlobal(enabled: Boolean)
    abstract fun setWebViewUserAgentEnabled(enabled: Boolean)
    abstract fun fetchCookies(onSuccess: ((HttpCookie?) -> Unit), onError: ((Exception) -> Unit)?)

    companion object {
        // Null until `initialize` or `setInstance` runs; `setInstance(null)` clears it again.
        private var instance: Analytics? = null

        fun setInstance(analytics: Analytics?) {
            instance = analytics
        }

        val instanceOrNull
            get() = instance

        fun initialize(context: Context, isTest: Boolean) =
                setInstance(AnalyticsManagerImpl(context, isTest))

        @JvmStatic
        val instanceOrReport: Analytics?
            get() {
                // Reporting does not stop the null return, so callers still need `?.`.
                if (instanceOrNull == null) {
                    AnalyticsManagerImpl.errorCallback?.invoke(SdkNotInitializedException("Analytics SDK was not initialized."))
                }

                return instanceOrNull
            }

        /** Throws [SdkNotInitializedException] while the SDK has not been initialized. */
        @JvmStatic
        fun requireInstance(): Analytics =
            instanceOrNull ?: throw SdkNotInitializedException("Analytics SDK was not initialized.")

        // Reads the same callback that `instanceOrReport` reports to.
        val errorHandler: ((Exception) -> Unit)?
            get() = AnalyticsManagerImpl.errorCallback
    }
}
