/*
 * Hosts a WebView for store pages (item, checkout, purchase history, favourite artist and other)
 * and routes navigation between the web content and native screens. onCreate reads the page type
 * and URLs from the intent. loadPageForType then sets session cookies or starts login, and
 * loadUrlForType picks the URL to load. BooksWebViewClient re-derives webViewType from each URL as
 * it starts loading, which drives the action bar, back handling and login refresh. Its
 * shouldOverrideUrlLoading sends matching links to native activities, login, sharing or external
 * apps, and leaves other URLs in the WebView only when the Remote Config whitelist allows them.
 * Book data is fetched lazily on background threads and cached in book, which is cleared whenever
 * a new item page starts.
 */
package jp.co.valvilio.books.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.volley.Response
import com.android.volley.toolbox.RequestFuture
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson

import java.net.HttpCookie
import java.net.URISyntaxException

import jp.co.valvilio.books.App
import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.io.BooksAddToCartRequest
import jp.co.valvilio.books.api.io.NewBooksTotalSearchRequest
import jp.co.valvilio.books.api.model.Book
import jp.co.valvilio.books.api.model.BookAddCart
import jp.co.valvilio.books.api.model.BookGenre
import jp.co.valvilio.books.api.model.BookSession
import jp.co.valvilio.books.api.model.HttpCookieParcelable
import jp.co.valvilio.books.api.model.RemoteConfigWhitelistData
import jp.co.valvilio.books.api.model.items.ItemsResponse
import jp.co.valvilio.books.api.model.items.NewBookItem
import jp.co.valvilio.books.api.model.items.NewSearchParams
import jp.co.valvilio.books.db.Search
import jp.co.valvilio.books.utils.RatTrackerHelper
import jp.co.valvilio.books.utils.SearchStockType
import jp.co.valvilio.books.utils.UrlPatternType
import jp.co.valvilio.sdtd.user.AuthException

import kotlin.concurrent.thread

import unnamed.ActivityBooksWebBinding
import unnamed.ApiResponse
import unnamed.BookDataHelper
import unnamed.BookStatusHelper
import unnamed.CartUpdater
import unnamed.AlertDialogHelper
import unnamed.ErrorLogger
import unnamed.GenreMap
import unnamed.LoginManager
import unnamed.LoginRefresher
import unnamed.Logger
import unnamed.SessionFetcher
import unnamed.UrlPatternMatcher
import unnamed.UserAgentProvider

class BooksWebActivity : BaseActivity() {
    /**
     * Set to this in onCreate; dialogs, toasts and intents use it, and the null-safe calls on it
     * skip that work while it is still null.
     */
    private var activity: BooksWebActivity? = null
    /**
     * Item page URL, set from the intent, by fetchBookByIsbn, and by onPageStarted whenever an
     * item URL starts loading; fetchBook extracts its lookup key from it.
     */
    private var bookUrl: String? = null
    /**
     * Login or order page URL that triggered a login refresh; the request code 4 result reads it
     * to choose the form field ids, then clears it.
     */
    private var pendingLoginUrl: String? = null
    private var otherUrl: String? = null
    /**
     * Read from the intent and used only when no bookUrl is passed for an Item page.
     */
    private var isbnJan: String? = null
    /**
     * Cache for fetchBook, written from background threads; onPageStarted resets it for each item
     * page so the next fetch matches the page shown.
     */
    private var book: Book? = null
    private var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Parsed from Remote Config JSON by loadRemoteConfigWhitelist and passed to
     * UrlPatternMatcher.isWhitelisted for URLs that no other rule handles.
     */
    private var remoteConfigWhitelist: RemoteConfigWhitelistData? = null
    /**
     * Maps query parameter names of new-search links to the names NewSearchParams receives; while
     * it is null, new-search links open with no parameters.
     */
    private var searchParameterKeyMapping: HashMap<String, String>? = null
    /**
     * lateinit, set in onCreate from the intent extra or myPageUrl; reading it before onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var purchaseHistoryURL: String
    /**
     * Starts as Other, but onCreate overwrites it with the intent extra, which can be null; a null
     * type matches no loading branch, so nothing loads.
     */
    private var webViewType: WebViewType? = WebViewType.Other
    private val myPageUrl: String = "https://www.store.example/mypage/top"
    private val cartUrl: String =
        "https://sp.checkout.store.example/rms/mall/book/bs/Cart?shop_bid=213310&item_id=&inventory_flag=&units="
    /**
     * Set when the commit step starts loading; in Checkout mode the next handleBack finishes the
     * activity instead of going back, and resets the flag.
     */
    private var finishOnBack = false
    /**
     * Set by handleBack and cleared on every page start; while it is set, a login redirect goes
     * back again instead of starting login.
     */
    private var pageFinishedFlag = false
    private lateinit var binding: ActivityBooksWebBinding
    /**
     * Holds the value returned by LoginRefresher and is cleared when the request code 4 result
     * arrives; canReload refuses while it is true.
     */
    private var loginRefreshPending = false

    // A login page is only reloaded while online and no login refresh is running.
    private fun canReload(): Boolean {
        return BookDataHelper.isNetworkAvailable(this) &&
                !loginRefreshPending
    }

    /**
     * A null or empty message shows the generic error text with no dismiss action; a non-empty
     * message shows that text and calls handleBack on dismiss. In both cases the shown text is
     * logged as a Throwable.
     */
    private fun showError(errorMessage: String?) {
        // The progress bar is touched only while the activity is not finishing.
        if (!isFinishing) {
            binding.progressBar.visibility = View.GONE
        }
        val content: String?
        var listener: MessageDialog.DismissListener? = null
        if (errorMessage.isNullOrEmpty()) {
            content = getString(R.string.error_occurred)
        } else {
            content = errorMessage
            listener = MessageDialog.DismissListener {
                handleBack()
            }
        }
        AlertDialogHelper.showMessageDialog(
            getString(R.string.error),
            content,
            supportFragmentManager,
            "Error!",
            listener
        )
        ErrorLogger.log(Throwable(content))
    }

    /**
     * Parses two JSON strings from Remote Config with Gson; a null remoteConfig passes null, and
     * Gson returns null for null input, so both fields become null.
     */
    private fun loadRemoteConfigWhitelist() {
        val gson = Gson()
        remoteConfigWhitelist =
            gson.fromJson(
                remoteConfig?.getString(WEB_VIEW_WHITELIST_KEY),
                RemoteConfigWhitelistData::class.java
            )
        searchParameterKeyMapping =
            gson.fromJson(
                remoteConfig?.getString(SEARCH_PARAMETER_KEY_MAPPING_KEY),
                HashMap<String, String>().javaClass
            )
    }

    /**
     * Steps back through the WebView history, or finishes the activity when there is none. In
     * Checkout after the commit step, finishOnBack makes the activity finish once instead of going
     * back.
     */
    private fun handleBack() {
        pageFinishedFlag = true
        binding.webView.run {
            if (canGoBack()) {
                when (webViewType) {
                    WebViewType.Checkout -> {
                        if (finishOnBack) {
                            finishOnBack = false
                            finish()
                        } else {
                            goBack()
                        }
                    }
                    else -> {
                        goBack()
                    }
                }
            } else {
                finish()
            }
        }
    }

    /**
     * Fetch the book object synchronously.
     * NOTE: This makes a blocking network call, so this method shouldn't be called from the UI thread. */
    @Throws(Exception::class)
    private fun fetchBook(urlNos: String? = null): Book? {
        // When book is already cached it is returned with no request, and a passed urlNos is
        // ignored.
        if (book == null) {
            val future = RequestFuture.newFuture<ItemsResponse>()
            // An explicit urlNos (the value fetchBookByIsbn passes) wins; otherwise the key is
            // extracted from bookUrl, and a URL it cannot parse throws.
            val builder =
                when {
                    urlNos != null -> NewBooksTotalSearchRequest.Builder(urlNos)
                    else -> {
                        val urls =
                            BookStatusHelper.extractUrlNos(bookUrl)
                                ?: throw Exception("Illegal item URL!")
                        NewBooksTotalSearchRequest.Builder().setUrlNos(urls)
                    }
                }
            val req = builder.build(future, future)
            req.queue(App.getInstance().requestQueue)

            // get() without a timeout blocks until Volley delivers the response; a request error
            // is rethrown as ExecutionException and reaches the callers' catch blocks.
            val response = future.get()
            val items = response.items

            if (items?.size!! <= 0) {
                throw Exception("Couldn't found book from API!")
            }

            // Only the first returned item becomes the cached book.
            val bookItem: NewBookItem = items.iterator().next()
            book = BookStatusHelper.toBook(bookItem)
        }
        return book
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private fun escapeJsString(value: String?): String? {
        // Backslashes are doubled before quotes are escaped so the backslashes added for quotes
        // are not doubled again; a'b\ becomes a\'b\\.
        return value?.replace("\\", "\\\\")?.replace("'", "\\'")
    }

    /**
     * Called from an AsyncTask worker, so it posts to the main looper because WebView must be used
     * on the UI thread. Values are escaped with escapeJsString, but the field ids are inserted as
     * given. The script fills both fields and sets a window.onload handler that reloads the page.
     */
    private fun injectCredentials(username: String?, password: String?, fieldUsername: String, fieldPassword: String) {
        Handler(mainLooper).post {
            // Only fill in the form while the page showing it is still the login page
            val currentUrl = binding.webView.url
            if (!UrlPatternMatcher.matchesPattern(currentUrl, UrlPatternType.LOGIN_URL) &&
                !UrlPatternMatcher.matchesPattern(currentUrl, UrlPatternType.STEP_ORDER_URL)
            ) {
                return@post
            }
            // A javascript: URL runs the script in the page that is currently loaded instead of
            // navigating away.
            val load = "javascript:document.getElementById('" + fieldUsername + "').value = " +
                    "'" + escapeJsString(username) + "';" +
                    "document.getElementById('" + fieldPassword + "').value = " +
                    "'" + escapeJsString(password) + "';" +
                    "window.onload = function(){location.reload()}"
            binding.webView.loadUrl(load)
        }
    }

    /**
     * Runs fetchBook on a background thread with the given value as the lookup key, stores the
     * item's URL in bookUrl, and loads the page on the UI thread. Any failure is logged and shows
     * a not-found dialog whose OK button calls handleBack.
     */
    private fun fetchBookByIsbn(isbnJan: String?) {
        thread {
            try {
                val book: Book? = fetchBook(isbnJan)
                bookUrl = book?.itemUrl
                runOnUiThread {
                    loadPageForType() }
            } catch (e: Exception) {
                val title = getString(R.string.error)
                val message = getString(R.string.title_not_found)
                runOnUiThread {
                    activity?.let {
                        AlertDialog.Builder(it)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(
                                "OK"
                            ) { _, _ -> handleBack() }
                            .show()
                    }
                }
                ErrorLogger.log(e)
            }
        }
    }

    /**
     * Page kinds. They are set from the intent and re-derived in onPageStarted, and they select
     * the action bar, the menu, back handling, login refresh and the URL loadUrlForType opens.
     */
    enum class WebViewType {
        Item,
        Checkout,
        PurchaseHistory,
        MyFavoriteArtist,
        Other
    }

    /**
     * Reports a cart-add event for the current book on a background thread, only when the book and
     * its price are present; errors are logged and not shown. addToCart calls it after a
     * successful add.
     */
    private fun trackPreviewCart() {
        thread {
            try {
                val book: Book? = fetchBook()
                if (book != null) {
                    val price = book.itemPrice

                    if (price != null) {
                        RatTrackerHelper.trackCartAdd(
                            RatTrackerHelper.RatPageType.SHOP_ITEM,
                            "item",
                            "item",
                            "item:preview | cart",
                            BookDataHelper.getBookCode(book),
                            book.affiliateUrl,
                            book.booksGenreId,
                            price.toDouble()
                        )
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    /**
     * Installed by loadUrlForType. It keeps webViewType in step with the page that is loading and
     * decides which navigations leave the WebView.
     */
    inner class BooksWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (!isFinishing) {
                binding.progressBar.visibility = View.VISIBLE
            }
            // Reset to Other on every page start; the checks below can set a more specific type,
            // and when a URL matches several of them the last match wins.
            webViewType = WebViewType.Other
            if (UrlPatternMatcher.matchesPattern(url, UrlPatternType.ITEM_URL)) {
                bookUrl = url
                // Clearing the cache makes the next fetchBook load data for the item now loading.
                book = null
                webViewType = WebViewType.Item
            }
            if (UrlPatternMatcher.matchesPattern(url, UrlPatternType.STEP_CART_URL)||
                UrlPatternMatcher.matchesPattern(url, UrlPatternType.ACCEPTABLE_CART_URL)) {
                // Cart, my-page and favourite-artist pages need a login; without one the activity
                // closes.
                if (LoginManager.getInstance().isLoggedIn) {
                    webViewType = WebViewType.Checkout
                } else {
                    finish()
                }
            }
            if (UrlPatternMatcher.matchesPattern(url, UrlPatternType.MY_PAGE_URL)) {
                if (LoginManager.getInstance().isLoggedIn) {
                    webViewType = WebViewType.PurchaseHistory
                } else {
                    finish()
                }
            }

            if(UrlPatternMatcher.matchesPattern(url, UrlPatternType.MY_FAVORITE_ARTIST)){
                if (LoginManager.getInstance().isLoggedIn){
                    webViewType = WebViewType.MyFavoriteArtist
                } else{
                    finish()
                }
            }

            if (UrlPatternMatcher.matchesPattern(url, UrlPatternType.STEP_COMMIT_URL)) {
                finishOnBack = true
            }

            updateActionBar()
            pageFinishedFlag = false

            // Register pages are handed to an external ACTION_VIEW handler, and the WebView goes
            // back or the activity finishes.
            if (UrlPatternMatcher.matchesPattern(
                    url,
                    UrlPatternType.REGISTER_URL
                ) || UrlPatternMatcher.matchesPattern(url, UrlPatternType.OMNI_REGISTER_URL)
            ) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                handleBack()
            }

        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!isFinishing) {
                binding.progressBar.visibility = View.GONE
            }

            // For checkout and purchase history, landing on a login or order page while online and
            // with no refresh pending records the URL and starts a login refresh. The request code
            // 4 result later fills that page's form.
            when (webViewType) {
                WebViewType.PurchaseHistory, WebViewType.Checkout -> {
                    if ((UrlPatternMatcher.matchesPattern(
                            url,
                            UrlPatternType.LOGIN_URL
                        ) || UrlPatternMatcher.matchesPattern(
                            url,
                            UrlPatternType.OMNI_LOGIN_URL
                        ) || UrlPatternMatcher.matchesPattern(
                            url,
                            UrlPatternType.STEP_ORDER_URL
                        )) && canReload()
                    ) {
                        pendingLoginUrl = url
                        refreshLoginState()
                    }
                    UserAgentProvider.refresh()
                }
                WebViewType.MyFavoriteArtist -> {
                    // The favourite-artist title comes from the loaded page and replaces the
                    // app-name title set by updateActionBar.
                    supportActionBar?.title = view?.title
                }
                else -> {}
            }


            // After each finished page, Remote Config is fetched and activated, tied to the
            // activity's lifecycle. The whitelist and key mapping are reparsed whether or not the
            // fetch succeeded. The fetch interval set in initRemoteConfig decides whether this
            // hits the network or reuses cached values.
            this@BooksWebActivity.activity?.let { activity ->
                this@BooksWebActivity.remoteConfig?.fetchAndActivate()
                    ?.addOnCompleteListener(activity) { task ->
                        if (task.isSuccessful) {
                            val updated: Boolean? = task.result
                            "Config params updated: $updated"
                        } else {
                            TAG
                        }
                        loadRemoteConfigWhitelist()
                    }
            }
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Shows the generic error dialog, which has no dismiss action, so the activity stays
            // on the failed page.
            showError(null)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Only hides the progress bar; the base class decides the SSL error, and its default
            // cancels the load.
            if (!isFinishing) {
                binding.progressBar.visibility = View.GONE
            }

            super.onReceivedSslError(view, handler, error)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            when {
                UrlPatternMatcher.matchesPattern(url, UrlPatternType.ITEM_URL) -> {
                    // Item links over plain http are reloaded as https; https item links load
                    // normally.
                    if (url?.startsWith("http://") == true) {
                        // Replace URL to open https
                        binding.webView.loadUrl(url.replace("http://", "https://"))
                        return true
                    }
                    return false
                }
                UrlPatternMatcher.matchesPattern(url, UrlPatternType.TOP_URL) -> {
                    // CLEAR_TOP with SINGLE_TOP brings back an existing BrowseActivity in the
                    // task, removing the activities above it, instead of stacking a new one.
                    val intent = Intent(activity, BrowseActivity::class.java).apply {
                        this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("genre", BookGenre("000"))
                    }
                    startActivity(intent)
                    return true
                }
                /**
                 * ブラウジング履歴一覧ページの場合
                 */
                UrlPatternMatcher.matchesPattern(url, UrlPatternType.BROWSING_HISTORY_URL) -> {
                    startActivity(Intent(activity, BrowsingHistoryActivity::class.java))
                    return true
                }
                UrlPatternMatcher.matchesPattern(url, UrlPatternType.TOP_GENRE_URL) -> {
                    // Capture group 1 of the genre pattern is looked up in GenreMap; an unknown id
                    // opens BrowseActivity with no genre extra.
                    val genreId =
                        UrlPatternMatcher.matchGroup(
                            1,
                            url,
                            UrlPatternType.TOP_GENRE_URL
                        )
                    val intent = Intent(activity, BrowseActivity::class.java)
                    val genres = GenreMap.genres
                    if (genres.containsKey(genreId)) {
                        intent.putExtra("genre", genres[genreId])
                    }
                    startActivity(intent)
                    return true
                }
                UrlPatternMatcher.matchesPattern(url, UrlPatternType.NEW_SEARCH_URL) -> {
                    val intent = Intent(activity, SearchResultsActivity::class.java)
                    val searchParams = NewSearchParams()
                    val uri = Uri.parse(url)
                    // Each query parameter name is renamed through searchParameterKeyMapping, and
                    // names missing from the mapping or without a value are dropped. For example,
                    // the mapping {a: keyword} turns ?a=x&b=y into {keyword=x}.
                    val parameterNames: MutableIterator<String> = uri.queryParameterNames.iterator()
                    val newSearchParameter = HashMap<String, String>()
                    searchParameterKeyMapping?.let {
                        while (parameterNames.hasNext()) {
                            val key = parameterNames.next().toString()
                            val newKey = it[key]
                            val value = uri.getQueryParameter(key)
                            if (newKey != null && value != null) {
                                newSearchParameter[newKey] = value
                            }
                        }
                    }
                    searchParams.setParameterMap(newSearchParameter)
                    val search = Search(searchParams, SearchStockType.ALL)

                    intent.putExtra(Search.TAG, search)
                    intent.putExtra("searchParams", searchParams)

                    startActivity(intent)
                    return true
                }
                UrlPatternMatcher.matchesPattern(url, UrlPatternType.MY_PAGE_URL) -> {
                    // Logged-out users go to login with PurchaseHistory as the next step;
                    // logged-in users get the page in the WebView.
                    if (!LoginManager.getInstance().isLoggedIn) {
                        pendingNext = BaseActivity.NextActivity.PurchaseHistory
                        startLoginForResult()
                        return true
                    }
                    return false
                }
                UrlPatternMatcher.matchesPattern(url, UrlPatternType.LOGIN_URL) || UrlPatternMatcher.matchesPattern(url, UrlPatternType.BOOKS_LOGIN_URL)
                        || UrlPatternMatcher.matchesPattern(url, UrlPatternType.OMNI_LOGIN_URL) -> {
                    // Logged-in users let the page load. Otherwise, when the return parameters are
                    // present, the value from getIidFromReturnUrl goes into userId and login
                    // continues to AddToFavorite. Right after handleBack the WebView goes back
                    // again; in any other case plain login starts.
                    if (LoginManager.getInstance().isLoggedIn) {
                        return false
                    }
                    if (UrlPatternMatcher.hasRequiredReturnParams(url)) {
                        userId = UrlPatternMatcher.getIidFromReturnUrl(url)
                        pendingNext = BaseActivity.NextActivity.AddToFavorite
                        startLoginForResult()
                    } else if (pageFinishedFlag) {
                        handleBack()
                    } else {
                        startLoginForResult()
                    }
                    return true
                }
                UrlPatternMatcher.matchesPattern(url, UrlPatternType.ITEM_PREVIEW_ADD_TO_CART) -> {
                    // Logged-out users get SSO login with request code 3; on success,
                    // onActivityResult fetches a session and adds one unit to the cart.
                    if (!LoginManager.getInstance().isLoggedIn) {
                        startActivityForResult(
                            buildSsoLoginIntent(),
                            3
                        )
                        return true
                    }
                    return false
                }
                UrlPatternMatcher.matchesPattern(url, UrlPatternType.BOOK_MARK_URL) && !UrlPatternMatcher.matchesPattern(
                    url,
                    UrlPatternType.NOTIFIER
                ) -> {
                        // Bookmark links that are not notifier links open MyListActivity, or start
                        // login with Favourite as the next step.
                        if (LoginManager.getInstance().isLoggedIn) {
                            val intent = Intent(activity, MyListActivity::class.java)
                            startActivity(intent)
                        } else {
                            pendingNext = BaseActivity.NextActivity.Favourite
                            startLoginForResult()
                        }
                        return true
                }
                UrlPatternMatcher.matchesPattern(url, UrlPatternType.SHARE_URL) -> {
                    // Returns true at once so the WebView never loads the share URL; the book is
                    // fetched in the background, and the chooser then offers its title and item
                    // URL.
                    thread {
                        try {
                            val book: Book? = fetchBook()
                            val itemUrl = book?.itemUrl
                            runOnUiThread {
                                val text = "${book?.title}\n$itemUrl".trimIndent()
                                val intent = Intent(Intent.ACTION_SEND)
                                intent.type = "text/plain"
                                intent.putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    resources.getString(R.string.share_subject)
                                )
                                intent.putExtra(Intent.EXTRA_TEXT, text)
                                startActivity(
                                    Intent.createChooser(
                                        intent, resources.getString(R.string.share)
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            TAG
                            e.toString()
                            ErrorLogger.log(e)
                        }
                    }
                    return true
                }
            }
            // The parsed intent gets the browsable category, and its component and selector are
            // cleared, so only activities that accept browsable intents through their filters can
            // handle it. When nothing resolves, the WebView loads the store listing for the
            // intent's package. A URISyntaxException falls through to the cart and whitelist
            // checks.
            if (url?.startsWith("intent://") == true) {
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        view?.stopLoading()
                        val packageManager = activity?.packageManager
                        val info = packageManager?.resolveActivity(
                            intent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                        if (info != null) {
                            startActivity(intent)
                        } else {
                            val packageName = intent.getPackage()
                            if (view != null) {
                                val fallbackUrl =
                                    String.format(
                                        "http://play.google.com/store/apps/details?id=%s",
                                        packageName
                                    )
                                view.loadUrl(fallbackUrl)
                            }
                        }
                        return true
                    }
                } catch (e: URISyntaxException) {
                    TAG
                }
            }

            // Cart URLs reach this point only when no earlier rule matched; logged-out users start
            // login with Cart as the next step.
            if (UrlPatternMatcher.matchesPattern(url, UrlPatternType.STEP_CART_URL)||
                UrlPatternMatcher.matchesPattern(url, UrlPatternType.ACCEPTABLE_CART_URL)) {
                if (LoginManager.getInstance().isLoggedIn) {
                    return false
                } else {
                    pendingNext = BaseActivity.NextActivity.Cart
                    startLoginForResult()
                    return true
                }
            }

            // Whitelisted URLs stay in the WebView. All others go to an ACTION_VIEW intent, and
            // when no app handles it the error is logged and the navigation is dropped.
            if (url != null && UrlPatternMatcher.isWhitelisted(url, remoteConfigWhitelist)) {
                return false
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    ErrorLogger.log(e)
                }
                return true
            }
        }
    }

    override fun closeActivity() {
        // Close requests go through handleBack, so the WebView history is walked before the
        // activity finishes.
        handleBack()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId: Int = item.itemId
        return if (itemId == android.R.id.home) {
            // The toolbar home button also walks back through the WebView history first.
            handleBack()
            true
        } else super.onOptionsItemSelected(item)

    }

    /**
     * On a background thread it fetches the book and queues an add-to-cart request for its
     * affiliate URL, with the given units and the ra value (the session token passed by
     * fetchSessionAndLogin). The Volley listeners then update the cart count and open checkout, or
     * report the failure.
     */
    private fun addToCart(
        activity: BooksWebActivity?,
        units: String,
        ra: String?
    ) {
        thread {
            try {
                val book: Book? = fetchBook()
                val builder =
                    BooksAddToCartRequest.Builder(book?.affiliateUrl, units, "213310").setRa(ra)
                val request =
                    builder.build(
                        Response.Listener<BookAddCart> { addCart ->
                            var result = ""
                            var resultCode = -1

                            // Each item with result code 0 updates the cart count, tracks the
                            // event and opens a new BooksWebActivity in Checkout mode. result and
                            // resultCode keep only the last item's values.
                            for (cartItem in addCart.items) {
                                result = cartItem.resultMessage
                                resultCode = cartItem.resultCode

                                if (resultCode == 0) {
                                    CartUpdater.setCartCount(this@BooksWebActivity, addCart.totalItemCount)
                                    trackPreviewCart()
                                    runOnUiThread {
                                        val intent =
                                            Intent(this@BooksWebActivity.activity, BooksWebActivity::class.java)
                                        intent.putExtra("webviewType", WebViewType.Checkout)
                                        startActivity(intent)
                                    }
                                }
                            }

                            // A toast appears only when the last item has a non-empty message and
                            // a non-zero code; the message goes into the custom layout's
                            // android.R.id.message TextView.
                            if (!result.equals("", ignoreCase = true)
                                && resultCode != 0
                            ) {
                                val toast =
                                    Toast(activity)
                                toast.setDuration(Toast.LENGTH_SHORT)
                                val view = activity?.layoutInflater?.inflate(R.layout.custom_toast, null)
                                val text = view?.findViewById<View?>(android.R.id.message) as TextView
                                text.text = result
                                toast.view = view
                                runOnUiThread { toast.show() }
                            }
                        },
                        Response.ErrorListener { error ->
                            "Error: " + error.networkResponse
                            // Request errors post an empty message to the activity's errorHandler
                            // on the UI thread.
                            runOnUiThread {
                                activity?.errorHandler?.sendEmptyMessage(
                                    999
                                )
                            }
                        })
                request.queue(App.getInstance().requestQueue)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    private fun initRemoteConfig() {
        remoteConfig = Firebase.remoteConfig
        val configSettings =
            remoteConfigSettings {
                // fetchAndActivate in onPageFinished reuses values fetched within the last 3000
                // seconds (50 minutes) instead of going to the network.
                minimumFetchIntervalInSeconds = 3000
            }
        remoteConfig?.setConfigSettingsAsync(configSettings)
        remoteConfig
            ?.setDefaultsAsync(R.xml.remote_config_defaults)
        // Parses immediately with whatever values Remote Config holds now; onPageFinished parses
        // again after each fetch.
        loadRemoteConfigWhitelist()
    }

    override fun updateActionBar() {
        val actionBar = supportActionBar
        // Every type sets a close icon for home. Only Item calls the base implementation and keeps
        // the drawer toggle; the other types hide it, and a null type changes nothing.
        when (webViewType){
            WebViewType.Item -> {
                super.updateActionBar()
                actionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
                actionBar?.title = resources.getString(R.string.item)
            }
            WebViewType.PurchaseHistory -> {
                actionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
                actionBar?.title = resources.getString(R.string.purchase_history)
                hideDrawerToggle()
            }
            WebViewType.Checkout -> {
                actionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
                actionBar?.title = resources.getString(R.string.checkout)
                hideDrawerToggle()
            }
            WebViewType.MyFavoriteArtist, WebViewType.Other -> {
                actionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
                actionBar?.title = resources.getString(R.string.app_name)
                hideDrawerToggle()
            }
            else -> return
        }
    }

    private fun loadPageForType() {
        // Logged in, it copies the tracker cookie, fetches the books_Rz session, stores its value
        // as an Rz cookie and then loads the page. A session error clears all cookies and shows
        // the generic error, and a null response loads nothing.
        if (LoginManager.getInstance().isLoggedIn) {
            syncRatCookies()
            SessionFetcher.fetchSession(
                "books_Rz",
                object : SessionFetcher.AuthCallback<ApiResponse<HttpCookieParcelable>>() {
                    override fun onSuccess(response: ApiResponse<HttpCookieParcelable>?) {
                        if (response != null) {
                            val cookie: HttpCookie? = response.data?.toHttpCookie()
                            cookieManager?.setCookie(".store.example", "Rz=" + cookie?.value)
                            loadUrlForType()
                        }
                    }

                    override fun onError(ex: Exception) {
                        cookieManager?.removeAllCookies(null)
                        showError(null)
                    }
                })
        } else {
            // Logged out, all cookies are cleared. Item and Other load directly, and Item also
            // gets the tracker cookie. PurchaseHistory and Checkout start login with the matching
            // next step. MyFavoriteArtist and a null type do nothing.
            cookieManager?.removeAllCookies(null)
            when (webViewType) {
                WebViewType.Item -> {
                    syncRatCookies()
                    loadUrlForType()
                }
                WebViewType.PurchaseHistory -> {
                    pendingNext = BaseActivity.NextActivity.PurchaseHistory
                    startLoginForResult()
                }
                WebViewType.Checkout -> {
                    pendingNext = BaseActivity.NextActivity.Cart
                    startLoginForResult()
                }
                WebViewType.Other -> {
                    loadUrlForType()
                }
                else -> {}
            }
        }
    }

    private fun loadUrlForType() {
        val webView = binding.webView
        // LOAD_NO_CACHE makes every load go to the network instead of the WebView cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Setting the client here means the navigation rules apply from the first load on.
        webView.webViewClient = BooksWebViewClient()
        when (webViewType) {
            WebViewType.Item -> {
                val bookUrl = bookUrl
                when {
                    bookUrl != null && bookUrl.startsWith("http://") -> {
                        // Replace URL to open https
                        webView.loadUrl(bookUrl.replace("http://", "https://"))
                    }
                    bookUrl != null -> {
                        webView.loadUrl(bookUrl)
                    }
                    else -> {
                        // With no item URL, for example when the ISBN lookup returned a book
                        // without one, a not-found dialog is shown and OK calls handleBack.
                        val title = getString(R.string.error)
                        val message = getString(R.string.title_not_found)
                        activity?.let {
                            AlertDialog.Builder(it)
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(
                                    "OK"
                                ) { _, _ -> handleBack() }
                                .show()
                        }
                    }
                }
            }
            WebViewType.PurchaseHistory -> {
                webView.loadUrl(purchaseHistoryURL)
            }
            WebViewType.Checkout -> {
                webView.loadUrl(cartUrl)
            }
            WebViewType.Other -> {
                // A missing otherUrl leaves the WebView empty.
                otherUrl?.let {
                    webView.loadUrl(it)
                }
            }
            else -> {
                return
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 3 is the SSO login started for preview add-to-cart; on success it
            // continues with fetchSessionAndLogin.
            3 -> if (resultCode == RESULT_OK) {
                fetchSessionAndLogin()
            }
            4 -> {
                // Cleared for every result so canReload can allow another refresh, even when login
                // was cancelled.
                loginRefreshPending = false
                if(resultCode == Activity.RESULT_OK){
                    // The token and password are read off the main thread; the session token goes
                    // into the username field.
                    AsyncTask.execute {
                        val token =
                            LoginManager.getInstance().session.token
                        try {
                            val password =
                                LoginManager.getInstance().credentials.getPassword(token)
                            // Fill in the login form of the page that asked for the login
                            when {
                                // The form is chosen by pendingLoginUrl: a login page uses the ids
                                // username and password, an order page the ids u and p, and any
                                // other URL fills nothing.
                                UrlPatternMatcher.matchesPattern(pendingLoginUrl, UrlPatternType.LOGIN_URL) -> {
                                    injectCredentials(
                                        token,
                                        password,
                                        "username",
                                        "password"
                                    )
                                }
                                UrlPatternMatcher.matchesPattern(pendingLoginUrl, UrlPatternType.STEP_ORDER_URL) -> {
                                    injectCredentials(
                                        token,
                                        password,
                                        "u",
                                        "p"
                                    )
                                }
                            }
                            pendingLoginUrl = null
                        } catch (ex: AuthException) {
                            // On AuthException nothing is filled and pendingLoginUrl keeps its
                            // value.
                            Logger.error(TAG, "AuthException", ex)
                            ErrorLogger.log(ex)
                        }
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityBooksWebBinding.inflate(layoutInflater)
        // A missing extra yields null, which matches no loading branch below.
        webViewType = intent.getSerializableExtra("webviewType") as WebViewType?

        setContentView(binding.root)

        super.onCreate(savedInstanceState)
         activity = this@BooksWebActivity
        binding.progressBar.visibility = View.VISIBLE

        initRemoteConfig()
        bookUrl = intent.getStringExtra("bookUrl")
        isbnJan = intent.getStringExtra("isbnjan")
        otherUrl = intent.getStringExtra("otherUrl")
        // Purchase history uses the passed delivery-status URL, or myPageUrl when none is given.
        purchaseHistoryURL = intent.getStringExtra("deliveryStatusUrl") ?: myPageUrl

        when (webViewType) {
            // Item pages load from bookUrl when it is set, else look up isbnJan; with neither,
            // only the progress bar shows.
            WebViewType.Item -> {
                if (!TextUtils.isEmpty(bookUrl)) {
                    loadPageForType()
                } else if (!TextUtils.isEmpty(isbnJan)) {
                    fetchBookByIsbn(isbnJan)
                }
            }
            // MyFavoriteArtist and a null type load nothing here.
            WebViewType.PurchaseHistory, WebViewType.Checkout, WebViewType.Other -> loadPageForType()
            else -> {
                return
            }
        }


    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only Item pages get the base menu; other types create none but still return true.
        return when (webViewType){
            WebViewType.Item -> super.onCreateOptionsMenu(menu)
            else-> true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends a local historyRefresh broadcast when the activity is destroyed, for receivers in
        // this app.
        val i = Intent()
        i.action = "historyRefresh"
        LocalBroadcastManager.getInstance(this).sendBroadcast(i)
    }

    /**
     * Refreshes the tracker cookie when logged in, then reloads the current page.
     */
    override fun onRefreshReceived() {
        if (LoginManager.getInstance().isLoggedIn) {
            syncRatCookies()
        }
        binding.webView.reload()
    }

    /**
     * Opens BrowseActivity for the chosen genre and closes this activity.
     */
    override fun onGenreSelected(genre: BookGenre?) {
        super.onGenreSelected(genre)
        val intent = Intent(activity, BrowseActivity::class.java)
        intent.putExtra("genre", genre)
        startActivity(intent)
        finish()
    }

    /**
     * After SSO login for request code 3, fetches the books session, stores it in bookSession and
     * adds one unit to the cart with its token. A null response or null data does nothing; an
     * error shows the generic dialog.
     */
    private fun fetchSessionAndLogin() {
        SessionFetcher.fetchSession(
            "books",
            object : SessionFetcher.AuthCallback<ApiResponse<BookSession>>() {
                override fun onSuccess(response: ApiResponse<BookSession>?) {
                    response?.data?.let {
                        bookSession = it
                        addToCart(activity, "1", bookSession?.token)
                    }
                }

                override fun onError(ex: Exception) {
                    TAG
                    ex.localizedMessage
                    showError(null)
                }

            })

    }

    /**
     * The returned value becomes loginRefreshPending, which canReload checks and the request code
     * 4 result clears.
     */
    private fun refreshLoginState() {
        loginRefreshPending = LoginRefresher.refreshIfLoggedIn(loginRefreshPending, this, TAG)
    }

    /**
     * Copies the tracker cookie string into the WebView cookie store when one exists; nothing is
     * removed when it is null.
     */
    private fun syncRatCookies() {
        val cookieManager = CookieManager.getInstance()
        val ratCookie = RatTrackerHelper.getRatCookie()
        if (ratCookie != null) {
            cookieManager.setCookie("store.example", ratCookie)
        }
    }

    /**
     * The Remote Config keys are mutable vars that loadRemoteConfigWhitelist reads on every call.
     */
    companion object {
        private val TAG = BooksWebActivity::class.java.simpleName
        var WEB_VIEW_WHITELIST_KEY = "webViewWhitelist"
        var SEARCH_PARAMETER_KEY_MAPPING_KEY = "search_parameter_key_mapping"
    }
}
