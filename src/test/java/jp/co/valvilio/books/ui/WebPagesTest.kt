/*
 * Robolectric tests that drive BooksWebActivity through item loading, URL routing, login requests,
 * the cart and logout, with StandInServer answering the network calls. Each test opens the screen
 * with an intent that carries a webviewType extra. It then reads the WebView shadow's last loaded
 * URL, or calls the WebViewClient's shouldOverrideUrlLoading directly to see where a link goes.
 * Background work is awaited by polling a condition with SignInTest.await. Activities the screen
 * starts are popped off the shadow's queue one at a time, so each test takes them in the order the
 * screen issues them. Login results are handed back with receiveResult.
 */
package jp.co.valvilio.books.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.AbsListView
import android.widget.EditText
import android.widget.GridView
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.co.valvilio.books.AppRunner
import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.model.Book
import jp.co.valvilio.books.api.model.BookGenre
import jp.co.valvilio.books.api.model.items.NewBookItem
import jp.co.valvilio.books.db.Search
import jp.co.valvilio.sdtd.SignInTest
import jp.co.valvilio.sdtd.user.ui.PasswordLoginActivity
import jp.co.valvilio.sdtd.user.ui.SsoLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.ShopStub
import stubs.SignInStub
import stubs.StandInServer
import unnamed.CartUpdater
import unnamed.LoginManager
import unnamed.ViewIds
import java.util.concurrent.atomic.AtomicInteger

/** The in-app web screen as the app opens it, against the stand-in servers. */
@RunWith(AppRunner::class)
class WebPagesTest {

    /**
     * The Robolectric application, used as the context for building intents and reading string
     * resources.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        // Runs before every test: the server is started, sign-in state is reset, and remote config
        // is emptied so the app's defaults apply unless a test sets its own values, as the routing
        // test does.
        StandInServer.start()
        SignInStub.INSTANCE.reset()
        FirebaseRemoteConfig.setFetchedValues(emptyMap<String, String>())
    }

    /**
     * The WebViewType enum goes in as a Serializable extra and each pair as a String extra;
     * setup() takes the activity through create, start, resume and visible before it is returned.
     */
    private fun open(type: BooksWebActivity.WebViewType, vararg extras: Pair<String, String>): BooksWebActivity {
        val intent = Intent(app, BooksWebActivity::class.java).putExtra("webviewType", type)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(BooksWebActivity::class.java, intent).setup().get()
    }

    private fun BooksWebActivity.webView() = findViewById<WebView>(R.id.webView)

    /**
     * Null until the WebView has been asked to load something, which is why tests poll it with
     * await.
     */
    private fun BooksWebActivity.loaded() = shadowOf(webView()).lastLoadedUrl

    /**
     * Bypasses the WebView and asks the screen's client directly: true means the app took the link
     * itself, false means the WebView loads it.
     */
    private fun BooksWebActivity.route(url: String) = shadowOf(webView()).webViewClient.shouldOverrideUrlLoading(webView(), url)

    /**
     * The test treats a null return from SignInTest.login as success, so any other value fails the
     * assertion.
     */
    private fun login(userId: String = "reader1", password: String = "pass1234") = assertNull(SignInTest.login(userId, password))

    private fun BooksWebActivity.nextStarted(): Intent {
        // Waits for a started activity without removing it, then pops it; each call consumes
        // exactly one intent from the queue.
        SignInTest.await { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    /** The login the screen asked for (a started activity too, taken off that list as well). */
    private fun BooksWebActivity.asked() = shadowOf(this).nextStartedActivityForResult.also {
        assertEquals(SsoLoginActivity::class.java.name, shadowOf(this).nextStartedActivity.component!!.className)
    }

    /**
     * With a session present, an http item link is expected to load as https and to leave the
     * login cookies on the store domain.
     */
    @Test
    fun itemPageOpensOverHttpsAfterTheLoginCookieIsSet() {
        login()
        val activity = open(BooksWebActivity.WebViewType.Item, "bookUrl" to "http://books.bookshop.example/rb/100001/")
        SignInTest.await { activity.loaded() != null }
        assertEquals("https://books.bookshop.example/rb/100001/", activity.loaded())
        val cookie = CookieManager.getInstance().getCookie(".store.example")
        // The cookie string is also the assertion message, so a failure prints what was actually
        // set.
        assertTrue(cookie, Regex("Rz=[^;n]").containsMatchIn(cookie) && cookie.contains("ra_uid="))
        assertEquals(app.getString(R.string.item), activity.supportActionBar!!.title)
    }

    @Test
    fun loggedOutCheckoutAsksForLoginThenSetsTheLoginCookieRefreshesAndOpensIt() {
        // While logged out, Checkout loads nothing and asks for login with request code 1.
        val activity = open(BooksWebActivity.WebViewType.Checkout)
        val asked = activity.asked()
        assertEquals(1, asked.requestCode)
        assertNull(activity.loaded())

        val refreshes = AtomicInteger()
        // Counts the local "refresh" broadcasts the screen sends once the login succeeds; exactly
        // one is expected.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { refreshes.incrementAndGet() }
        }, IntentFilter("refresh"))
        login()
        // A successful login result makes the screen start a new Checkout screen, not load the
        // page into itself.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null)
        val opened = activity.nextStarted()
        assertEquals(BooksWebActivity.WebViewType.Checkout, opened.getSerializableExtra("webviewType"))
        assertTrue(CookieManager.getInstance().getCookie(".store.example").contains("Rz="))
        assertEquals(1, refreshes.get())
        val checkout = Robolectric.buildActivity(BooksWebActivity::class.java, opened).setup().get()
        SignInTest.await { checkout.loaded() != null }
        assertTrue(checkout.loaded()!!.startsWith("https://sp.checkout.store.example/rms/mall/book/bs/Cart?"))
    }

    @Test
    fun routingSendsEachKindOfUrlWhereTheCodeSays() {
        FirebaseRemoteConfig.setFetchedValues(mapOf(   // the search link's mapping is the app's default
            "webViewWhitelist" to """{"whitelist":[{"method":1,"pattern":"https://books.bookshop.example/info/"}]}"""))
        val activity = open(BooksWebActivity.WebViewType.Other, "otherUrl" to "https://books.bookshop.example/info/guide")
        assertEquals("https://books.bookshop.example/info/guide", activity.loaded())
        // The page-finished callback is fired by hand and the main looper drained, so anything it
        // posts runs before the routing checks.
        shadowOf(activity.webView()).webViewClient.onPageFinished(activity.webView(), activity.loaded())
        ShadowLooper.idleMainLooper()

        // An http item link stays in this WebView and is reloaded over https.
        assertTrue(activity.route("http://books.bookshop.example/rb/100002/"))
        assertEquals("https://books.bookshop.example/rb/100002/", activity.loaded())

        // The shop's top page opens BrowseActivity with genre "000", and the /cd/ path maps to
        // genre "002".
        assertTrue(activity.route("https://books.bookshop.example/"))
        var opened = activity.nextStarted()
        assertEquals(BrowseActivity::class.java.name, opened.component!!.className)
        assertEquals("000", (opened.getParcelableExtra<BookGenre>("genre")!!).booksGenreId)

        assertTrue(activity.route("https://books.bookshop.example/cd/?l-id=top"))
        assertEquals("002", activity.nextStarted().getParcelableExtra<BookGenre>("genre")!!.booksGenreId)

        // The g and title query parameters become the genres and titles of the search that
        // SearchResultsActivity receives.
        assertTrue(activity.route("https://books.bookshop.example/search?g=001&title=Harbour"))
        opened = activity.nextStarted()
        assertEquals(SearchResultsActivity::class.java.name, opened.component!!.className)
        val params = opened.getParcelableExtra<Search>(Search.TAG)!!.newSearchParams
        assertEquals(listOf("001", "Harbour"), listOf(params.genres, params.titles))
        val results = Robolectric.buildActivity(SearchResultsActivity::class.java, opened).setup().get()
        val list = results.findViewById<AbsListView>(R.id.list_view)
        // The looper is drained inside the poll so posted adapter updates land; the two titles are
        // expected in this order.
        SignInTest.await { ShadowLooper.idleMainLooper(); list.adapter.count > 0 }
        assertEquals(listOf("The Harbour Mystery", "Star Harbour"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as NewBookItem).title })

        // The bookmark host and the cart path both ask for login with request code 1 instead of
        // loading.
        assertTrue(activity.route("https://my.bookmark.bookshop.example/list"))
        assertEquals(1, activity.asked().requestCode)

        assertTrue(activity.route("https://sp.books.step.bookshop.example/rms/mall/book/bs/Cart"))
        assertEquals(1, activity.asked().requestCode)

        // Matches the whitelisted /info/ pattern from the remote config above, so the WebView
        // loads it itself and the call returns false.
        assertFalse(activity.route("https://books.bookshop.example/info/help"))
        // An unknown host goes to the system as ACTION_VIEW carrying the same URL.
        assertTrue(activity.route("https://elsewhere.example/page"))
        opened = activity.nextStarted()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://elsewhere.example/page", opened.dataString)

        // a link that no app on the device opens leaves the page as it is
        shadowOf(app).checkActivities(true)
        // With activity checking on, no app resolves the link; the call is still expected to
        // return true rather than throw.
        assertTrue(activity.route("https://elsewhere.example/other"))
    }

    @Test
    fun itemPageOfARankingCardSharesItsTitleAndUrlAndPutsTheBookInTheCart() {
        // Opens the top screen and waits until the ranking grid holds a non-null entry, since
        // entries can be null while loading, then clicks the first one.
        val controller = Robolectric.buildActivity(BrowseActivity::class.java).setup()
        val top = controller.get()
        val cards = top.findViewById<View>(R.id.topTabPager).findViewById<GridView>(android.R.id.list)
        SignInTest.await { (0 until cards.adapter.count).any { cards.adapter.getItem(it) != null } }
        val first = (0 until cards.adapter.count).first { cards.adapter.getItem(it) != null }
        val book = cards.adapter.getItem(first) as Book
        cards.performItemClick(cards.adapter.getView(first, null, cards), first, 0)
        // The web screen is built from the intent the card click started, so it gets the same
        // extras the app passes.
        val activity = Robolectric.buildActivity(BooksWebActivity::class.java, shadowOf(top).nextStartedActivity).setup().get()

        // The share link produces a chooser whose wrapped intent carries the title, a newline and
        // the item's https URL.
        assertTrue(activity.route("https://upc.bookshop.example/smart?share=1"))
        val send = activity.nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${book.title}\nhttps://books.bookshop.example/rb/${book.itemId}/", send.getStringExtra(Intent.EXTRA_TEXT))

        // Adding to the cart by ISBN while logged out asks for login with request code 3; after
        // login it opens Checkout.
        assertTrue(activity.route("https://rd.books.step.bookshop.example/cart/item/add/?isbn=${book.isbn}"))
        val asked = activity.asked()
        assertEquals(3, asked.requestCode)
        login()
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null)
        assertEquals(BooksWebActivity.WebViewType.Checkout, activity.nextStarted().getSerializableExtra("webviewType"))
        // The shop's cart for reader1 must hold the item, and the app's stored count must equal
        // the summed quantities.
        assertTrue(ShopStub.INSTANCE.carts["reader1"]!!.containsKey(book.itemId))
        assertEquals(ShopStub.INSTANCE.carts["reader1"]!!.values.sum(), CartUpdater.getCount(app))
        controller.pause().resume()   // back on the top screen, the cart icon carries the badge
        // After resume the cart icon must come from a drawable other than the plain ic_cart one.
        assertTrue(shadowOf(top.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_cart).icon!!).createdFromResId != R.drawable.ic_cart)
    }

    @Test
    fun itemFoundByIsbnOpensItsPage() {
        // An ISBN extra instead of bookUrl is resolved to the same item page.
        val activity = open(BooksWebActivity.WebViewType.Item, "isbnjan" to "9784000010009")
        SignInTest.await { activity.loaded() != null }
        assertEquals("https://books.bookshop.example/rb/100001/", activity.loaded())
    }

    @Test
    fun logoutFromTheAppMenuConfirmsLogsOutAndClearsTheSession() {
        login()
        val activity = open(BooksWebActivity.WebViewType.Item, "bookUrl" to "https://books.bookshop.example/rb/100001/")
        // Waits for the login cookies so the check after logout can show that they were cleared.
        SignInTest.await { CookieManager.getInstance().hasCookies() }
        // A non-zero count, so the final check can show logout resets it to 0.
        CartUpdater.setCartCount(activity, 2)
        // Picking this app menu item starts the logout screen for result with request code 2, and
        // cookies are gone before the user confirms.
        shadowOf(activity).clickMenuItem(90007)
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(2, asked.requestCode)
        assertFalse(CookieManager.getInstance().hasCookies())

        // The confirmation dialog must be shown once; the lifecycle round trip must not add a
        // second one.
        val controller = Robolectric.buildActivity(BooksLogoutActivity::class.java, asked.intent).setup()
        val shown = ShadowDialog.getShownDialogs().size
        controller.pause().stop().restart().start().resume()   // away and back: still the one question
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        val confirm = controller.get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignInTest.await { confirm.isFinishing }
        // The confirm screen's own result code is handed back, so the logout only completes if
        // that screen reported it.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(confirm).resultCode, null)
        assertFalse(LoginManager.getInstance().isLoggedIn)
        assertEquals(0, CartUpdater.getCount(activity))
    }

    @Test
    fun loginTheAppAsksForGoesThroughTheSsoScreenToThePasswordForm() {
        // While logged out, PurchaseHistory asks for login through the SSO screen.
        val asked = open(BooksWebActivity.WebViewType.PurchaseHistory).asked()
        val sso = Robolectric.buildActivity(SsoLoginActivity::class.java, asked.intent).setup().get()
        // The SSO screen starts the password form for result asynchronously, so it is polled for.
        SignInTest.await { shadowOf(sso).peekNextStartedActivityForResult() != null }
        val form = shadowOf(sso).nextStartedActivityForResult
        assertEquals(PasswordLoginActivity::class.java.name, form.intent.component!!.className)

        val password = Robolectric.buildActivity(PasswordLoginActivity::class.java, form.intent).setup().get()
        // Fills user id reader2 and the given password, then presses login.
        fun submit(pass: String) {
            password.findViewById<EditText>(ViewIds.user__userid).setText("reader2")
            password.findViewById<EditText>(ViewIds.user__password).setText(pass)
            password.findViewById<View>(ViewIds.user__login).performClick()
        }
        submit("wrong")
        // A wrong password shows an alert whose message is the invalid-credentials string.
        SignInTest.await { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message } != null }
        assertEquals(app.getString(R.string.user__error_invalid_credentials), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        submit("secret99")
        SignInTest.await { password.isFinishing }
        // The form's result code and intent go back to the SSO screen, which is expected to finish
        // with RESULT_OK and leave reader2 signed in.
        shadowOf(sso).receiveResult(form.intent, shadowOf(password).resultCode, shadowOf(password).resultIntent)
        SignInTest.await { sso.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(sso).resultCode)
        assertEquals("reader2", LoginManager.getInstance().session.userId)
    }
}
