/*
 * Gets the "rp" cookie for a fixed url. It first looks in the JVM default cookie handler's store,
 * and if no cookie is found it makes a GET through an HTTP client and then reads the store again.
 * The constructor installs its cookie manager as the JVM-wide default handler, so cookies set by
 * the response land in the store that findRpCookie reads. The companion holds one instance and
 * replaces it whenever getOrCreate is given a different url.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.net.URI
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AnalyticsHttpClient as HttpClient
import unnamed.AnalyticsLogger as Logger
import unnamed.RpCookieManager
import unnamed.RpCookieStore
import kotlinx.coroutines.Dispatchers

private const val RP_COOKIE_NAME = "rp"
/**
 * Timeout in milliseconds, passed to the HTTP client that is created when none is given.
 */
internal const val COOKIE_DELIVERY_TIMEOUT_MILLIS = 10000

/**
 * Cookie Fetcher class to fetch rp cookies
 */
class RealRpCookieFetcher(
    context: Context,
    private val url: String,
    client: HttpClient? = null,
    private val cookieManager: RpCookieManager = RpCookieManager(url, context),
    private var coroutineContext: CoroutineContext = Dispatchers.IO
) : RpCookieFetcher() {

    init {
        CookieHandler.setDefault(cookieManager)
    }

    private var httpClient = client ?: HttpClient.create(
        url, shouldPersist = true, timeoutMillis = COOKIE_DELIVERY_TIMEOUT_MILLIS
    )

    /**
     * Returns the cookie store which persists the cookies
     */
    override fun getCookieStore() = cookieManager.cookieStore as RpCookieStore

    override fun getRpCookie(
        callback: (HttpCookie?) -> Unit,
        fetchError: ((Exception) -> Unit)?
    ) {
        // Each call starts a new coroutine on coroutineContext, which is the IO dispatcher by
        // default, so callback runs on that thread and not on the caller's.
        CoroutineScope(coroutineContext).launch {
            findRpCookie()?.let {
                callback(it)
            } ?: fetchRpCookie(callback, fetchError)
        }
    }

    private fun fetchRpCookie(
        callback: (HttpCookie?) -> Unit,
        fetchError: ((Exception) -> Unit)?
    ) {
        // On success the response is ignored and the store is read again; callback gets null if
        // the response set no rp cookie.
        httpClient.get(
            { findRpCookie().let { cookie -> callback(cookie) } },
            { e ->
                Logger().debug("Rp cookie loading failed", e)
                fetchError?.invoke(e)
            }
        )
    }

    override fun setRatCookiesGlobal(enabled: Boolean) {
        // Passing false leaves the current default handler in place.
        if (enabled) CookieHandler.setDefault(cookieManager)
    }

    internal fun findRpCookie(): HttpCookie? {
        val cookieHandler = CookieHandler.getDefault()
        // If another default handler that is not a CookieManager was installed, no cookie is found
        // and null is returned.
        return if (cookieHandler is CookieManager) {
            try {
                cookieHandler.cookieStore.get(
                    URI.create(url)
                ).find {
                    // The cookie name is matched without regard to case.
                    it.name.equals(RP_COOKIE_NAME, ignoreCase = true)
                }
            } catch (e: IllegalArgumentException) {
                Logger().debug("Failed to create URI from the given url", e)
                AnalyticsManagerImpl.errorCallback?.invoke(AnalyticsException("Failed to create URI from the given url", e))
                null
            }
        } else {
            null
        }
    }

    companion object {
        private var instance: RealRpCookieFetcher? = null
        /**
         * If instance is not already set for the given url, this creates singleton.
         * @see RpCookieFetcher.getOrCreate for description of params.
         * Returns an instance of the Cookie Manager
         */
        internal fun cachedRpCookie(): HttpCookie? = instance?.findRpCookie()

        fun getOrCreate(context: Context, url: String): RpCookieFetcher =
            instance?.takeIf {
                // The cached instance is reused only for an equal url. Otherwise a new fetcher
                // replaces it, and its init makes its own manager the default handler.
                it.url == url
            } ?: RealRpCookieFetcher(context, url).also { instance = it }
    }
}
