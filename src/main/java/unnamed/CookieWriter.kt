/*
 * Writes and clears a ra_uid cookie in the WebView CookieManager for the domain of a swappable
 * DomainProvider, flushing after each change so it persists. updateUidCookie is the entry point:
 * it adopts a new provider, first clearing the cookie on the old domain when the domain changes or
 * the new one is empty, then writes both ids under the current domain.
 */
package unnamed

import android.net.Uri
import android.webkit.CookieManager

internal class CookieWriter(private val cookieManager: CookieManager = CookieManager.getInstance()) {
    var domainProvider: DomainProvider = defaultDomainProvider
        private set

    fun clearUidCookie(domain: String?) {
        if (domain.isNullOrEmpty()) {
            return
        }

        cookieManager.run {
            setAcceptCookie(true)
            // An empty value with max-age=0 makes the cookie store drop any existing ra_uid cookie
            // for this domain.
            setCookie(domain, "ra_uid=;max-age=0")
            flush()
        }
    }

    /**
     * Sets the uid cookie for [domain].
     */
    fun setUidCookie(domain: String?, ratUid: String?, isUid: String?) {
        if (domain.isNullOrEmpty() || ratUid == null || isUid == null) {
            return
        }

        val newCookieValue = String.format("rat_uid=%s;a_uid=%s", ratUid, isUid)
        cookieManager.run {
            // The joined string is URI-encoded so its own '=' and ';' cannot end the cookie value,
            // e.g. rat_uid=a;a_uid=b becomes rat_uid%3Da%3Ba_uid%3Db.
            setCookie(domain, "ra_uid=${Uri.encode(newCookieValue)}")
            flush()
        }
    }

    fun updateUidCookie(domainProvider: DomainProvider?, ratUid: String?, isUid: String?) {
        if (ratUid == null) {
            return
        }

        val aUid = if (isUid.isNullOrEmpty()) "00000000-0000-0000-0000-000000000000" else isUid

        domainProvider?.also { newDomainProvider ->
            this.domainProvider.also { oldDomainProvider ->
                val oldDomain = oldDomainProvider.domain
                val newDomain = newDomainProvider.domain

                if (newDomain.isNullOrEmpty() || (newDomain != oldDomain)) {
                    clearUidCookie(oldDomain)
                }

                this.domainProvider = newDomainProvider
            }
        }

        val domain = this.domainProvider.domain

        if (domain.isNullOrEmpty()) {
            return
        }

        setUidCookie(domain, ratUid, aUid)
    }

    companion object {
        private val defaultDomainProvider = object : DomainProvider {
            override val domain: String
                get() = ".portal.example"
        }
    }
}
