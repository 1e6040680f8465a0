package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.net.HttpCookie
import unnamed.RatEndpoints

/**
 * The rp cookie source of one process: the [RpCookieFetcher] of the RAT endpoint, looked up when
 * first used, so that the endpoint saved by the RAT tracker factory is read.
 */
class WebCookieTracker private constructor(private val context: Context) {

    val cookieFetcher: RpCookieFetcher
        get() = RpCookieFetcher.getOrCreate(context, RatEndpoints.getBaseUrl(context))

    fun fetchCookies(callback: (HttpCookie?) -> Unit, onError: ((Exception) -> Unit)?) =
        cookieFetcher.getRpCookie(callback, onError)

    companion object {
        private val instances = HashMap<String, WebCookieTracker>()

        /** One tracker per process, made anew for another application context. */
        @Synchronized
        fun getOrCreate(context: Context, processName: String): WebCookieTracker =
            instances[processName]?.takeIf { it.context == context.applicationContext }
                ?: WebCookieTracker(context.applicationContext).also { instances[processName] = it }
    }
}
