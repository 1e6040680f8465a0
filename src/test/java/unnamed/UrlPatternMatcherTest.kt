/*
 * Checks UrlPatternMatcher, the table the web screens route by. It covers pattern matching per
 * UrlPatternType, capture groups read with matchGroup, and checks of the return_url inside login
 * URLs. It also covers isWhitelisted over both lists of a RemoteConfigWhitelistData, with entries
 * of each WhiteListMethod. Null URLs, null types and null whitelist data all give false, and a
 * capture from a non-matching URL gives an empty string.
 */
package unnamed

import jp.co.valvilio.books.api.enums.WhiteListMethod
import jp.co.valvilio.books.api.model.RemoteConfigWhitelistData
import jp.co.valvilio.books.api.model.Whitelist
import jp.co.valvilio.books.utils.UrlPatternType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import jp.co.valvilio.books.AppRunner

/** The URL table the web screens route by, its group extraction, return_url checks and the whitelist. */
@RunWith(AppRunner::class)
class UrlPatternMatcherTest {
    @Test
    fun eachKindOfUrlIsRecognised() {
        val m = UrlPatternMatcher
        assertTrue(m.matchesPattern("https://books.bookshop.example/rb/12345/", UrlPatternType.ITEM_URL))
        assertTrue(m.matchesPattern("https://books.bookshop.example/", UrlPatternType.TOP_URL))
        // An item URL is not a top URL, so the patterns do not overlap here.
        assertFalse(m.matchesPattern("https://books.bookshop.example/rb/12345/", UrlPatternType.TOP_URL))
        assertTrue(m.matchesPattern("https://books.bookshop.example/cd/?l-id=x", UrlPatternType.TOP_GENRE_URL))
        assertEquals("cd", UrlPatternMatcher.matchGroup(1, "https://books.bookshop.example/cd/?l-id=x", UrlPatternType.TOP_GENRE_URL))
        // A URL that does not match gives an empty string rather than null.
        assertEquals("", UrlPatternMatcher.matchGroup(1, "https://other.example/", UrlPatternType.TOP_GENRE_URL))
        // the cart steps are anchored at the end only: any host before the path matches
        assertTrue(m.matchesPattern("https://sp.checkout.store.example/rms/mall/book/bs/Cart?shop_bid=1", UrlPatternType.STEP_CART_URL))
        assertTrue(m.matchesPattern("https://books.bookshop.example/search?g=001&title=cat", UrlPatternType.NEW_SEARCH_URL))
        // Group 1 captures the whole comma-separated value of g.
        assertEquals("001,002", UrlPatternMatcher.matchGroup(1, "https://books.bookshop.example/search?g=001,002", UrlPatternType.NEW_SEARCH_URL))
        assertTrue(m.matchesPattern("https://my.bookmark.bookshop.example/item", UrlPatternType.BOOK_MARK_URL))
        assertTrue(m.matchesPattern("https://my.bookmark.bookshop.example/notifier/x", UrlPatternType.NOTIFIER))
        assertTrue(m.matchesPattern("https://upc.bookshop.example/smart/share", UrlPatternType.SHARE_URL))
        // A null URL or a null type gives false instead of throwing.
        assertFalse(m.matchesPattern(null, UrlPatternType.ITEM_URL))
        assertFalse(m.matchesPattern("https://books.bookshop.example/", null))
    }

    @Test
    fun returnUrlNeedsAllSixParametersAndGivesItsIid() {
        // The inner URL carries all six parameters: func, version, svid, itype, shop_bid and iid;
        // it is encoded into the return_url parameter.
        val inner = "https://x.example/?func=a&version=1&svid=2&itype=3&shop_bid=4&iid=77"
        val login = "https://grp01.id.bookshop.example/login?return_url=" + android.net.Uri.encode(inner)
        assertTrue(UrlPatternMatcher.hasRequiredReturnParams(login))
        assertEquals("77", UrlPatternMatcher.getIidFromReturnUrl(login))
        val partial = "https://grp01.id.bookshop.example/login?return_url=" + android.net.Uri.encode("https://x.example/?iid=77")
        // A return_url carrying only iid fails the six-parameter check.
        assertFalse(UrlPatternMatcher.hasRequiredReturnParams(partial))
        // With no return_url at all, no iid can be found and the result is null.
        assertNull(UrlPatternMatcher.getIidFromReturnUrl("https://grp01.id.bookshop.example/login"))
    }

    @Test
    fun whitelistMethodsAndTheAfterLoginList() {
        // Each entry stores its method as the enum's ordinal. The first list mixes methods and
        // contains a null entry, which must be skipped. The second list holds one regex entry.
        val data = RemoteConfigWhitelistData(
            listOf(
                Whitelist(WhiteListMethod.EQUAL.ordinal, "https://a.example/x"),
                Whitelist(WhiteListMethod.PREFIX.ordinal, "https://b.example/"),
                Whitelist(WhiteListMethod.SUFFIX.ordinal, ".pdf"),
                Whitelist(WhiteListMethod.SUFFIX.ordinal, "?from=app"),   // plain text, not a regex
                null
            ),
            listOf(Whitelist(WhiteListMethod.MATCH.ordinal, "https://c\\.example/[0-9]+"))
        )
        assertTrue(UrlPatternMatcher.isWhitelisted("https://a.example/x", data))
        // EQUAL needs the whole URL to be identical, so one extra character fails.
        assertFalse(UrlPatternMatcher.isWhitelisted("https://a.example/xy", data))
        assertTrue(UrlPatternMatcher.isWhitelisted("https://b.example/any", data))
        assertTrue(UrlPatternMatcher.isWhitelisted("https://d.example/f.pdf", data))
        assertTrue(UrlPatternMatcher.isWhitelisted("https://e.example/p?from=app", data))
        // The MATCH entry in the second list is also consulted, so both lists count.
        assertTrue(UrlPatternMatcher.isWhitelisted("https://c.example/42", data))
        // The regex must match the whole URL: "/42" passes but "/42/more" does not.
        assertFalse(UrlPatternMatcher.isWhitelisted("https://c.example/42/more", data))
        // Null whitelist data rejects every URL.
        assertFalse(UrlPatternMatcher.isWhitelisted("https://a.example/x", null))
    }
}
