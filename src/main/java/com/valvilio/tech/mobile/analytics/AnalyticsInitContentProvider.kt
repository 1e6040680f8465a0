/*
 * Initializes analytics when Android creates this content provider during app startup, so the app
 * needs no setup call of its own. `onCreate` prepares the SDK environment, then `setup` runs
 * several steps in order. It reads manifest meta-data, configures logging and stores the context.
 * Next it installs an optional event filter and creates the analytics instance, and only then
 * pushes the manifest toggles into that instance. The data methods are stubs that return null or
 * 0, because the provider only exists for its startup hook.
 */
package com.valvilio.tech.mobile.analytics

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import unnamed.AppContextHolder
import unnamed.ContextUtil
import unnamed.AnalyticsLogger as Logger
import unnamed.SdkEnvironment

/**
 * Fully automatically inits analytics SDK upon app startup.
 */
class AnalyticsInitContentProvider : ContentProvider() {
    private val logger = Logger()
    private var initialized = false

    private fun setup(context: Context) {
        val metaData = AppMetaData(context)
        // Sets the global logger flag and this class's own logger from the same meta-data value.
        Logger.setDebug(metaData.isDebugLogEnabled())
        logger.setDebugLogging(metaData.isDebugLogEnabled())
        AppContextHolder.init(context)

        // `getIdentifier` returns 0 when the app defines no `RATDisabledEventsList` array
        // resource, so the filter is only installed when that resource exists.
        val disabledEventsId = context.resources.getIdentifier("RATDisabledEventsList", "array", context.packageName)
        if (disabledEventsId != 0) {
            val disabledEvents = context.resources.getStringArray(disabledEventsId)
            AnalyticsManagerImpl.setEventFilter(disabledEvents.toList())
        }
        if (!initialized) {
            // The test flag is true only when the package name equals the SDK's test app package.
            Analytics.initialize(context, context.packageName == "com.valvilio.tech.mobile.analytics.rat.test")
            logger.debug("Initialized")
        }

        // These setters must run after `initialize`. Each access that finds no instance reports to
        // the error callback, and the `?.` then skips the setter.
        Analytics.instanceOrReport?.setLocationEnabled(metaData.isLocationEnabled())
        Analytics.instanceOrReport?.setRatCookiesGlobal(metaData.isRatCookiesGlobal())
        Analytics.instanceOrReport?.setWebTrackingEnabled(metaData.isWebTrackingEnabled())
        Analytics.instanceOrReport?.setWebViewUserAgentEnabled(metaData.isWebViewAppUserAgentEnabled())

    }

    override fun onCreate(): Boolean {
        val context = getContext()
        // Without a context nothing is initialized and only a warning is logged.
        if (context == null) {
            logger.warn("Could not initialize: no app context found!")
        } else {
            SdkEnvironment.init(context)
            setup(context)
        }

        return false
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    /**
     * Bundles up all analytics-related app meta data.
     */
    class AppMetaData(context: Context) {
        /**
         * Apps with no `<meta-data>` entries get null here. The empty Bundle makes every getter
         * return its default: location, global cookies and the WebView user agent default to true,
         * while debug logging and web tracking default to false.
         */
        private val metaData = ContextUtil.getApplicationInfo(context).metaData ?: Bundle()

        fun isDebugLogEnabled() =
            metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableDebugLog", false)

        fun isLocationEnabled() =
            metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableLocation", true)

        fun isWebTrackingEnabled() =
            metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableWebTracking", false)

        fun isRatCookiesGlobal() =
            metaData.getBoolean("com.valvilio.tech.mobile.analytics.SetRatCookiesGlobally", true)

        fun isWebViewAppUserAgentEnabled() =
            metaData.getBoolean("com.valvilio.tech.mobile.analytics.SetWebViewAppUserAgentEnabled", true)
    }
}
