/*
 * Classifies URLs with a fixed table that maps each UrlPatternType to a regular expression, and
 * matchesPattern and matchGroup look a type up there and hand the expression to RegexUtils.
 * isWhitelisted checks a URL against remote-config whitelist entries, each naming a comparison by
 * WhiteListMethod ordinal plus a pattern string. The two return_url helpers parse a URL, extract
 * its return_url query parameter and then inspect that nested URL's own query. The only shared
 * state is PATTERNS, filled once in its initializer, so the functions have no required call order.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils
import jp.co.valvilio.books.api.enums.WhiteListMethod
import jp.co.valvilio.books.api.model.RemoteConfigWhitelistData
import jp.co.valvilio.books.api.model.Whitelist
import jp.co.valvilio.books.utils.UrlPatternType

class UrlPatternMatcher {
    companion object {
        /**
         * Anonymous HashMap subclass filled in its init block. Each UrlPatternType key appears
         * once, and a type without an entry yields null from lookups.
         */
        private val PATTERNS = object : HashMap<UrlPatternType, String>() {
            init {
                put(
                    UrlPatternType.ITEM_URL,
                    "^https?://(" +
                            "item\\.bookshop\\.example/([^/]*book[^/?]*)|" +
                            "books\\.bookshop\\.example/(rb)" +
                            ")/([0-9a-zA-Z]+)(/|/?\\?[^/]*)?$"
                )
                put(UrlPatternType.STEP_CART_URL, "/rms/mall/book/bs/Cart([?;:#].*)?$")
                put(
                    UrlPatternType.STEP_ORDER_URL,
                    "/rms/mall/book/bs/books/Orderer([?;:#].*)?$"
                )
                put(
                    UrlPatternType.STEP_COMMIT_URL,
                    "/rms/mall/book/bs/books/CommitOrder([?;:#].*)?$"
                )
                put(
                    UrlPatternType.ACCEPTABLE_CART_URL,
                    "^https?://(ts\\.)?sp\\.books\\.step\\.bookshop\\.example/.*$"
                )
                put(
                    UrlPatternType.TOP_URL,
                    "^https?://(books\\.bookshop\\.example|" +
                            "www\\.bookshop\\.example/([^/]*book[^/?]*))(/|/?\\?[^/]*)?$"
                )
                put(
                    UrlPatternType.MY_PAGE_URL,
                    "^https?://books\\.bookshop\\.example/mypage/.*$"
                )
                put(
                    UrlPatternType.BROWSING_HISTORY_URL,
                    "https://ashiato.bookshop.example/rms/sd/ashiato/vc"
                )
                put(
                    UrlPatternType.LOGIN_URL,
                    "^https?://grp0[1-4]\\.id\\.bookshop\\.example/.*login.*"
                )
                put(
                    UrlPatternType.OMNI_LOGIN_URL, "^https?://(stg\\.)?login\\.account\\.members\\.example/.*"
                )
                put(
                    UrlPatternType.BOOKS_LOGIN_URL,
                    "^https?://books\\.bookshop\\.example/restriction/login(/|/?\\?[^/]*)?$"
                )
                put(
                    UrlPatternType.CANCEL_URL,
                    "^https?://books.bookshop.example/mypage/delivery/(cancelComplete|cancelInput)\\?*"
                )
                put(
                    UrlPatternType.TOP_GENRE_URL,
                    "^https?://books\\.bookshop\\.example/(book|magazine|foreign-book|dvd-blu-ray|cd|game|software)/\\?.*$"
                )
                put(
                    UrlPatternType.ITEM_PREVIEW_ADD_TO_CART,
                    "^https://rd\\.books\\.step\\.bookshop\\.example/cart/item/add/\\?isbn=.*$"
                )
                put(
                    UrlPatternType.SHARE_URL,
                    "^https?://upc\\.bookshop\\.example/smart.*$"
                )
                put(
                    UrlPatternType.BOOK_MARK_URL,
                    "^https?://my\\.bookmark\\.bookshop\\.example/.*"
                )
                put(
                    UrlPatternType.NOTIFIER,
                    "^https?://my\\.bookmark\\.bookshop\\.example/notifier.*$"
                )
                put(
                    UrlPatternType.NEW_SEARCH_URL,
                    "^https?://books\\.bookshop\\.example/search\\?g=([0-9,]+)" +
                        "(&(isbnJan|title|maker|pname|pcode|bsize|" +
                            "merch|monopoly|label|seller|model|plat|mbkscdz)=([^/&=?]+))?" +
                        "(&[^/&=?]+=[^/&=?]+)*.*$"
                )
                put(
                    UrlPatternType.MY_FAVORITE_ARTIST,
                    "^https?://books\\.bookshop\\.example/mybookmark/[^/]*(/|/?\\?[^/]*)?$"
                )
                put(
                    UrlPatternType.REGISTER_URL,
                    "^https?://grp0[1-4]\\.id\\.bookshop\\.example/.*registfwd.*"
                )
                put(
                    UrlPatternType.OMNI_REGISTER_URL, "^https?://(stg\\.)?login\\.account\\.members\\.example/sso/register\\?.*$"
                )
            }
        }

        /**
         * The pattern is looked up by type and may be null for a null or unmapped type. The group
         * extraction and the index meaning are left entirely to RegexUtils.getGroup.
         */
        @JvmStatic
        fun matchGroup(index: Int?, url: String?, type: UrlPatternType?): String = RegexUtils.getGroup(index, url, PATTERNS[type])

        // The whitelist method is stored as the ordinal of WhiteListMethod
        private fun matchesWhitelist(url: String, whitelist: Whitelist?): Boolean {
            // The regex matcher is built lazily, only when the MATCH branch uses it.
            val regexMatcher by lazy { whitelist?.pattern?.let { Regex(it) } }
            // A null whitelist entry, a null method or a method value that equals no listed
            // ordinal all fall to the else branch and give false.
            return when (whitelist?.method) {
                // A null pattern never equals the non-null url, so this gives false.
                WhiteListMethod.EQUAL.ordinal -> url == whitelist.pattern
                WhiteListMethod.PREFIX.ordinal -> url.startsWith(whitelist.pattern?:"xxx")
                WhiteListMethod.SUFFIX.ordinal -> url.endsWith(whitelist.pattern?:"xxx")
                // Regex.matches needs the whole url to match, not a substring. An invalid pattern
                // throws PatternSyntaxException when the lazy value is first read here.
                WhiteListMethod.MATCH.ordinal -> regexMatcher?.matches(url) == true
                else -> false
            }
        }

        fun matchesPattern(url: String?, type: UrlPatternType?): Boolean {
            // A null type, or one with no entry, fails containsKey, so RegexUtils is never called
            // with a null pattern from this function.
            return if (url == null || !PATTERNS.containsKey(type))
                false
            else
                RegexUtils.matches(url, PATTERNS[type])
        }

        fun getIidFromReturnUrl(url: String?): String? {
            val returnUrl = url?.let { Uri.parse(it).getQueryParameter("return_url") }
            return if (TextUtils.isEmpty(returnUrl)) {
                null
            } else {
                returnUrl?.run {
                    Uri.parse(this).getQueryParameter("iid")
                }
            }
        }

        /**
         * True only when the decoded return_url carries non-empty func, version, svid, itype,
         * shop_bid and iid parameters. If any one is missing or empty, the result is false.
         */
        fun hasRequiredReturnParams(url: String?): Boolean {
            val returnURL = url?.let { Uri.parse(it).getQueryParameter("return_url") }
            if (TextUtils.isEmpty(returnURL)) {
                return false
            } else {
                returnURL?.run {
                    Uri.parse(this).apply {
                        val func = getQueryParameter("func")
                        val version = getQueryParameter("version")
                        val svid = getQueryParameter("svid")
                        val itype = getQueryParameter("itype")
                        val shop_bid = getQueryParameter("shop_bid")
                        val iid = getQueryParameter("iid")
                        // run and apply are inline, so the return true below leaves
                        // hasRequiredReturnParams itself, not just the lambda.
                        if (TextUtils.isEmpty(func).not() &&
                            TextUtils.isEmpty(version).not() &&
                            TextUtils.isEmpty(svid).not() &&
                            TextUtils.isEmpty(itype).not() &&
                            TextUtils.isEmpty(shop_bid).not() &&
                            TextUtils.isEmpty(iid).not()
                        ) {
                            return true
                        }
                    }
                }
            }
            return false

        }


        /**
         * Null data or null lists count as empty. The regular whitelist is checked first, and ||
         * skips whitelistAfterLogin once it matches. Both lists are always consulted on a miss,
         * with no login check here.
         */
        fun isWhitelisted(url: String, data: RemoteConfigWhitelistData?): Boolean {
            val whiteList = data?.whitelist ?: listOf()
            val whiteListAfterLogin = data?.whitelistAfterLogin ?: listOf()
            return whiteList.any {
                UrlPatternMatcher.matchesWhitelist(url, it)
            } || whiteListAfterLogin.any {
                UrlPatternMatcher.matchesWhitelist(url, it)
            }
        }
    }
}
