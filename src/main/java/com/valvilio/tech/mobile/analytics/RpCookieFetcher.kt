package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.net.HttpCookie
import unnamed.RpCookieStore

/**
 * Cookie Fetcher class to fetch rp cookies
 */
abstract class RpCookieFetcher {

    /**
     * @return CookieStore instance which persists the cookies
     */
    abstract fun getCookieStore(): RpCookieStore

    /**
     * Fetches the rp cookie for the given URL (set at the time of instance creation).
     * If there is a local cached cookie, it returns the cached cookie (it doesn't clear cache and fetch fresh, so use sparingly).
     * If there is no cached cookie, it makes an http request to the shared URL to refresh the cache.
     *
     * @param fetchError Callback executed on error of api call.
     * @param callback Method invoked after fetching the rp cookie from the local cache or refreshed after making an http request to the given URL (which, if successful, will have a new rp cookie)
     */
    abstract fun getRpCookie(
        callback: (HttpCookie?) -> Unit,
        fetchError: ((Exception) -> Unit)?
    )

    /**
     * Makes this fetcher's cookie manager the JVM-wide cookie handler again when [enabled], so
     * that other HTTP clients share the rp cookie.
     */
    abstract fun setRatCookiesGlobal(enabled: Boolean)

    /**
     * This delegates to RealRpCookieFetcher, so a call with a new URL replaces the shared instance
     * and also the default cookie handler.
     */
    companion object {
        /**
         * If no instance exists for the given URL, this creates a singleton.
         * Returns an instance of the Cookie Manager
         * @param url The URL to fetch rp cookies from if not found locally. The URL must return a Set-Cookie header, otherwise the cookie would not be found and null would be returned.
         */
        fun getOrCreate(context: Context, url: String): RpCookieFetcher =
            RealRpCookieFetcher.getOrCreate(context, url)

        /** The analytics user id: the value of the cached rp cookie, empty until one is fetched. */
        val userId: String
            get() = RealRpCookieFetcher.cachedRpCookie()?.value.orEmpty()
    }
}
