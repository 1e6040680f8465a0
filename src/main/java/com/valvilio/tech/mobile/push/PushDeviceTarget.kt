package com.valvilio.tech.mobile.push

import com.valvilio.tech.mobile.analytics.Analytics
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import unnamed.PushLogger

class PushDeviceTarget(
    private val analytics: Analytics?,
    private val executor: ScheduledExecutorService?
) {
    private val logger: PushLogger = PushLogger(PushDeviceTarget::class.java.simpleName)

    constructor() : this(
        Analytics.requireInstance(),
        Executors.newSingleThreadScheduledExecutor()
    )

    interface CookieListener {
        fun onCookieReceived(cookie: String?)
    }

    var cookieListener: CookieListener? = null

    /**
     * Schedules an rpCookie fetch with 750ms delay. Failures are logged.
     *
     * @see [cookieListener] to get rpCookie once available
     */
    fun scheduleSync() {
        // With a null executor no fetch is scheduled, so cookieListener is never called.
        executor?.let {
            it.schedule(::fetchRpCookie, 750, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Runs on the executor thread, so cookieListener is called off the caller's thread. With no
     * analytics instance nothing is fetched.
     */
    private fun fetchRpCookie() {
        analytics?.fetchCookies(
            { httpCookie -> cookieListener?.onCookieReceived(httpCookie?.value) },
            { e -> logger.error(e, "Failed to fetch rpCookie from analytics") }
        )
    }

    /**
     * Builds the set_tags request body from the provided tags and rpCookie (if available).
     */
    fun buildTagsJson(options: Map<String, Any?>?, rpCookie: String?): String {
        val tagsJson = JSONObject()
        val data = JSONObject()
        val tags = JSONObject()
        // On a JSONException the partly built object is still returned, which may be just "{}".
        try {
            options?.let {
                for ((key, value) in it) {
                    // Values go in as given, so a null value leaves the key out of tags.
                    tags.put(key, value)
                }
            }
            rpCookie?.let {
                // Put after the options, so it replaces any option key named "_rpCookie".
                tags.put("_rpCookie", it)
            }
            // Without options the tags are only appended or updated; with options, tags may also be removed.
            data.put("mode", if (options == null) "append|update" else "append|update|remove")
            data.put("tags", tags)
            tagsJson.put("type", "set_tags")
            tagsJson.put("body", data)
        } catch (e: JSONException) {
            logJsonFailure(e)
        }
        return tagsJson.toString()
    }

    private fun logJsonFailure(e: JSONException) {
        logger.error(e, "Failed to create Json from options data")
        PushManager.getErrorHandler()?.invoke(
            PushManager.PnpException("Failed to create Json from options data", e)
        )
    }
}
