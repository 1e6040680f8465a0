/*
 * Backs an in-memory java.net cookie store with a preference string set stored under key. init
 * reloads the saved cookies, and add, remove and removeAll change memory first and then rewrite
 * the whole set through save. Each saved line holds name, value, domain, path and an absolute
 * expiry in ms, separated by tabs; the expiries map supplies that last field, because HttpCookie
 * keeps only a relative max age.
 */
package unnamed

import android.content.Context
import java.net.CookieManager
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

/**
 * A cookie store that keeps its cookies in shared preferences under [key] as well as in memory,
 * so a fetched rp cookie is found again after a restart until it expires.
 */
class RpCookieStore(context: Context, private val key: String) : CookieStore {
    private val prefs = context.getSharedPreferences(context.packageName + ".rat.cookies", Context.MODE_PRIVATE)
    private val memory: CookieStore = CookieManager().cookieStore
    /** Expiry time in ms of each cookie, -1 for a session cookie. */
    private val expiries = HashMap<HttpCookie, Long>()

    init {
        val now = System.currentTimeMillis()
        prefs.getStringSet(key, emptySet())!!.forEach { line ->
            val (name, value, domain, path, expiry) = line.split('\t')
            val expiresAt = expiry.toLong()
            // Expired lines are dropped: a negative value marks a session cookie, which is kept,
            // and any other value is kept only while it is still in the future.
            if (expiresAt < 0 || expiresAt > now) {
                val cookie = HttpCookie(name, value).apply {
                    this.domain = domain.ifEmpty { null }
                    this.path = path.ifEmpty { null }
                    version = 0
                    // Turns the absolute time back into seconds left, so a cookie saved to expire
                    // 90,000 ms from now gets maxAge 90.
                    maxAge = if (expiresAt < 0) -1 else (expiresAt - now) / 1000
                }
                expiries[cookie] = expiresAt
                memory.add(null, cookie)
            }
        }
    }

    @Synchronized
    override fun add(uri: URI?, cookie: HttpCookie) {
        memory.add(uri, cookie)
        // Records the absolute expiry on arrival: maxAge 3600 gives now plus 3,600,000 ms, and a
        // negative maxAge is stored as -1.
        expiries[cookie] = if (cookie.maxAge < 0) -1 else System.currentTimeMillis() + cookie.maxAge * 1000
        save()
    }

    override fun get(uri: URI): List<HttpCookie> = memory.get(uri)

    override fun getCookies(): List<HttpCookie> = memory.cookies

    override fun getURIs(): List<URI> = memory.urIs

    @Synchronized
    override fun remove(uri: URI?, cookie: HttpCookie): Boolean = memory.remove(uri, cookie).also { save() }

    @Synchronized
    override fun removeAll(): Boolean = memory.removeAll().also { save() }

    private fun save() {
        val lines = memory.cookies.map {
            listOf(it.name, it.value, it.domain.orEmpty(), it.path.orEmpty(), (expiries[it] ?: -1L).toString())
                .joinToString("\t")
        }
        prefs.edit().putStringSet(key, lines.toSet()).apply()
    }
}
