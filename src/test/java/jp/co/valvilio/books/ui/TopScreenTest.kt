/*
 * Tests BrowseActivity, the launcher screen: its top tabs and ranking sub-tabs, the campaign and
 * history tabs, the genre spinner and drawer, the notice, the options menu and its badges, the
 * tutorial, the cart message, the update prompt, recreation and incoming intents. start builds the
 * activity, optionally from saved state, then runs the main looper twenty times with 50 ms sleeps
 * so that the first background loads can land; launch returns the activity itself. Extension
 * helpers read what is on screen: list finds the visible BookListFragment by its rankingType
 * argument (null for history), and tabs joins the titles of the visible tab rows. badged compares
 * a menu icon's bitmap with the plain icon's bitmap. Before each test StandInServer starts and
 * NotifierStub resets, and afterwards remote config is cleared.
 */
package jp.co.valvilio.books.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.co.valvilio.books.App
import jp.co.valvilio.books.AppRunner
import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.io.BooksGenreContentsService
import jp.co.valvilio.books.api.io.BooksRankingContentsService.RankingType
import jp.co.valvilio.books.api.model.Book
import jp.co.valvilio.books.api.model.BookCampaignBanner
import jp.co.valvilio.books.api.model.BookGenre
import jp.co.valvilio.books.api.model.BookGenreContents
import jp.co.valvilio.books.api.model.BookGenreContentsArray
import jp.co.valvilio.books.ui.widget.HeaderGridView
import jp.co.valvilio.sdtd.SignInTest
import jp.co.valvilio.sdtd.user.ui.SsoLoginActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import stubs.NotifierStub
import stubs.StandInServer
import unnamed.BookDataHelper
import unnamed.BookGenreContentsRepository
import unnamed.CartUpdater
import unnamed.GenreSelectionListener
import unnamed.TutorialDialogFragment

/**
 * Several tests set app-wide state, such as the current genre, the cart count, the login or remote
 * config values, before launching, so that the screen starts from it.
 */
@RunWith(AppRunner::class)
class TopScreenTest {

    /**
     * The application context, used for the launch intent, strings, the current genre and the cart
     * count.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        StandInServer.start()
        NotifierStub.INSTANCE.reset()   // the push-history badges count from no open or click
    }

    @After
    fun noBanner() {
        // Clearing and activating remote config here keeps a banner or build number set by one
        // test out of the next.
        FirebaseRemoteConfig.setFetchedValues(emptyMap<String, Any>())
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    /** The top screen as the launcher opens it, with its first loads done. */
    private fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): BrowseActivity =
        start(intent).get()

    /** [launch]'s controller, for the lifecycle steps that follow; [state] as saved by an earlier instance. */
    private fun start(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!,
                      state: Bundle? = null): ActivityController<BrowseActivity> {
        // setup(state) passes the bundle on to the restore callbacks, the way a recreated activity
        // receives it.
        val controller = Robolectric.buildActivity(BrowseActivity::class.java, intent).let { if (state == null) it.setup() else it.setup(state) }
        // Twenty rounds take about a second of real time, giving background loads time to post
        // their results to the main looper.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        return controller
    }

    /**
     * Unlike the SearchTest helper, this await does not move the looper's clock forward. It only
     * polls the condition.
     */
    private fun await(done: () -> Boolean) = SignInTest.await { done() }

    /** The book list on screen for the ranking type, or the history tab's, once its pager is laid out. */
    private fun BrowseActivity.list(type: RankingType?): BookListFragment {
        // singleOrNull yields null both when no page is shown and when more than one matches, so
        // the await holds until exactly one visible fragment has the ranking type.
        val shown = { supportFragmentManager.fragments.filterIsInstance<BookListFragment>().singleOrNull {
            it.view?.isShown == true && it.requireArguments().getSerializable("rankingType") == type } }
        await { shown() != null }
        return shown()!!
    }

    /** The titles of the tab rows on screen. */
    private fun BrowseActivity.tabs() = listOf(R.id.topTabLayout, R.id.subTabLayout).map { findViewById<TabLayout>(it) }
        .filter { it.isShown }.flatMap { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    /** Whether the menu item's icon carries a badge over its plain icon (pixels: native graphics only). */
    private fun BrowseActivity.badged(item: Int, icon: Int) = !(findViewById<Toolbar>(R.id.toolbar).menu.findItem(item).icon as BitmapDrawable)
        .bitmap.sameAs((getDrawable(icon) as BitmapDrawable).bitmap)

    /**
     * The book grid sits under android.R.id.list in each BookListFragment's view.
     */
    private fun BookListFragment.grid() = requireView().findViewById<HeaderGridView>(android.R.id.list)

    /**
     * Positions whose item is null, such as the banner at position 0, are skipped, so only book
     * titles remain.
     */
    private fun BookListFragment.titles(): List<String> =
        grid().adapter.let { a -> (0 until a.count).mapNotNull { (a.getItem(it) as Book?)?.title } }

    /** The creator line of each card, empty where it is hidden. */
    private fun BookListFragment.creators() = grid().let { g -> (0 until g.adapter.count).filter { g.adapter.getItem(it) != null }
        .map { g.adapter.getView(it, null, g).findViewById<TextView>(R.id.info).text.toString() } }

    /**
     * The action bar title names the current genre. It is empty for all genres.
     */
    private fun BrowseActivity.title() = supportActionBar!!.title.toString()

    companion object {
        // The banner config: an image URL and the page that a tap on the banner opens.
        const val BANNER = "{\"imageURL\": \"https://img.bookshop.example/banner/c1.png\", \"url\": \"https://books.example/campaign/c1/\"}"
    }

    @Test
    fun appStartsFromItsLauncherIntentAndShowsTheTopTabs() {
        assertTrue(app is App)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(BrowseActivity::class.java.name, intent.component!!.className)
        // The launcher intent targets BrowseActivity, and with no genre chosen the top tabs are
        // shown.
        assertEquals(listOf("Ranking", "Campaigns", "History"), launch(intent).tabs())
    }

    @Test
    fun rankingSubTabsShowTheGenresRankingsAndTheBannerAndABookOpenTheirPages() {
        // With genre "001" chosen before launch, the sub-tabs replace the top tabs, and the remote
        // config banner is active when the ranking loads.
        BookDataHelper.INSTANCE.setCurrentGenre(app, BookGenre.getCompleteBookGenreFromGenreId("001"))
        FirebaseRemoteConfig.setFetchedValues(mapOf("mno_banner" to BANNER))
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val activity = launch()
        assertEquals(listOf("Ranking", "Pre-order", "New"), activity.tabs())
        val all = activity.list(RankingType.ALL)
        val preorder = activity.list(RankingType.PREORDER)
        val new = activity.list(RankingType.NEW)
        await { all.titles().isNotEmpty() && preorder.titles().isNotEmpty() && new.titles().isNotEmpty() }
        assertEquals(listOf("Spring Confession", "Learning Java the Plain Way"), all.titles().take(2))
        assertEquals("Star Harbour", preorder.titles().first())
        assertTrue(new.titles().contains("Cafe of Second Chances") && !new.titles().contains("A Quiet Mystery in Kyoto"))

        val grid = all.grid()
        // Position 0 of the ranking grid is the banner. A tap opens its URL, and once the looper
        // runs, the banner's content is hidden.
        val banner = grid.adapter.getView(0, null, grid)
        assertEquals(View.VISIBLE, (banner as ViewGroup).getChildAt(0).visibility)
        grid.performItemClick(banner, 0, 0)
        assertEquals("https://books.example/campaign/c1/", shadowOf(activity).nextStartedActivity.dataString)
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, banner.getChildAt(0).visibility)

        // The first position with an item is the first book. Its page opens in BooksWebActivity as
        // an Item view, with a URL built from id 100013.
        val first = (0 until grid.adapter.count).first { grid.adapter.getItem(it) != null }
        grid.performItemClick(grid.adapter.getView(first, null, grid), first, 0)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BooksWebActivity::class.java.name, next.component!!.className)
        assertEquals(BooksWebActivity.WebViewType.Item, next.getSerializableExtra("webviewType"))
        assertEquals("https://books.bookshop.example/rb/100013/", next.getStringExtra("bookUrl"))
    }

    @Test
    fun aGenreWithoutSalesShowsTheEmptyRankingText() {
        // Genre "004" has no ranking, so the empty text shows and the grid is gone.
        BookDataHelper.INSTANCE.setCurrentGenre(app, BookGenre.getCompleteBookGenreFromGenreId("004"))
        val all = launch().list(RankingType.ALL)
        val empty = all.requireView().findViewById<TextView>(android.R.id.empty)
        await { empty.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.error_071), empty.text.toString())
        assertEquals(View.GONE, all.grid().visibility)
    }

    @Test
    fun campaignTabListsTheRunningCampaignsAndABannerOpensItsPage() {
        val activity = launch()
        val campaigns = activity.supportFragmentManager.fragments.filterIsInstance<CampaignListFragment>().single()
        val list = campaigns.requireView().findViewById<ListView>(android.R.id.list)
        await { list.adapter.count > list.headerViewsCount }
        // Campaign rows follow the list's header views, so positions are offset by
        // headerViewsCount.
        val rows = (list.headerViewsCount until list.adapter.count).map { list.adapter.getItem(it) as BookCampaignBanner }
        assertEquals(listOf("Spring reading fair: points x5", "Comics week"), rows.map { it.description })

        val second = list.headerViewsCount + 1
        list.performItemClick(list.adapter.getView(second, null, list), second, 0)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("https://books.bookshop.example/campaign/c2/", next.dataString)
    }

    @Test
    fun historyTabAsksToLogInAndShowsTheHistoryOnceLoggedIn() {
        val activity = launch()
        // list(null) is the history tab. Signed out, it shows the login panel, whose button starts
        // SsoLoginActivity with request code 1. After the login result, the panel hides and the
        // history loads.
        val history = activity.list(null)
        val panel = history.requireView().findViewById<View>(R.id.login_panel)
        assertEquals(View.VISIBLE, panel.visibility)

        panel.findViewById<View>(R.id.login_button).performClick()
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SsoLoginActivity::class.java.name, login.intent.component!!.className)
        assertEquals(1, login.requestCode)

        assertNull(SignInTest.login("reader1", "pass1234"))
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null)
        await { panel.visibility == View.GONE && history.titles().isNotEmpty() }
    }

    @Test
    fun genreSpinnerAndDrawerChangeTheTitleAndRankingsAndTheFooterGoesBackToAll() {
        val activity = launch()
        await { activity.list(RankingType.ALL).titles().isNotEmpty() }
        assertFalse(activity.list(RankingType.ALL).creators().contains(""))   // every item type names its creator
        assertEquals("", activity.title())

        // Spinner position 2 picks the genre titled "CD". Its ranking holds a single CD, and the
        // sub-tabs replace the top tabs.
        activity.findViewById<Spinner>(R.id.genreList).setSelection(2)
        await { activity.list(RankingType.ALL).titles() == listOf("Night Drive") }
        assertEquals("CD", activity.title())
        assertEquals(listOf("Ranking", "Pre-order", "New"), activity.tabs())
        val all = activity.list(RankingType.ALL)
        assertEquals(listOf("The Lanterns"), all.creators())

        val drawer = activity.findViewById<ExpandableListView>(R.id.left_drawer)
        // The drawer's adapter is driven directly: onChildClick on group 0 picks "Novels" from
        // that group's children.
        val genres = drawer.expandableListAdapter as ExpandableCategoryListAdapter
        await { genres.groupCount > 0 && genres.getChildrenCount(0) > 0 }
        val novels = (0 until genres.getChildrenCount(0)).first { genres.getChild(0, it)!!.genreName == "Novels" }
        genres.onChildClick(drawer, drawer, 0, novels, 0)
        await { all.titles().firstOrNull() == "A Quiet Mystery in Kyoto" }
        assertEquals("Novels", activity.title())

        // The footer goes back to all genres: the title empties, the top tabs return and the
        // overall ranking reloads.
        activity.findViewById<View>(R.id.footer_layout).performClick()
        await { activity.list(RankingType.ALL).titles().firstOrNull() == "Spring Confession" }
        assertEquals("", activity.title())
        assertEquals(listOf("Ranking", "Campaigns", "History"), activity.tabs())
    }

    @Test
    fun aTapOnADrawerGenresNamePicksItWithOrWithoutChildren() {
        val activity = launch()
        val drawer = activity.findViewById<ExpandableListView>(R.id.left_drawer)
        val genres = drawer.expandableListAdapter as ExpandableCategoryListAdapter
        await { genres.groupCount > 0 }
        // For each genre, the test builds its group view, walks up from the title to the first
        // clickable ancestor and clicks it. The genre becomes current, and the title shows its
        // name.
        for (id in listOf("004", "002")) {
            val group = (0 until genres.groupCount).first { genres.getGroup(it)!!.genreId == id }
            val name = genres.getGroupView(group, false, null, drawer)!!.findViewById<TextView>(R.id.title)
            generateSequence<View>(name) { it.parent as? View }.first { it.isClickable }.performClick()
            assertEquals(id, BookDataHelper.getCurrentGenre(app).booksGenreId)
            assertEquals(name.text.toString(), activity.title())
        }
    }

    @Test
    fun theDrawerHearsOfTheGenresOnceTheirChildrenHaveLoaded() {
        // The fake service answers the root genre list, "000", at once and suspends every child
        // fetch, keeping its continuation so the test decides when the children arrive.
        var children: Continuation<BookGenreContentsArray>? = null
        val service = object : BooksGenreContentsService {
            override suspend fun getBooksGenreContents(genreId: String?): BookGenreContentsArray =
                if (genreId == "000") BookGenreContentsArray(listOf(BookGenreContents("001")))
                else suspendCoroutine { children = it }
        }
        // The adapter gets a listener that does nothing and a repository over the fake service.
        val genres = ExpandableCategoryListAdapter(app, object : GenreSelectionListener {
            override fun onGenreSelected(genre: BookGenre?) {}
            override fun onGenresLoaded() {}
        }, BookGenreContentsRepository(service))
        val drawer = ExpandableListView(app).apply { setAdapter(genres) }
        ShadowLooper.idleMainLooper()
        // the child fetch is still running: the list and its adapter agree
        assertEquals(drawer.count, drawer.adapter.count)
        // Resuming the continuation delivers one child. After the looper runs, there is one group
        // with one child.
        children!!.resume(BookGenreContentsArray(listOf(BookGenreContents("001001"))))
        ShadowLooper.idleMainLooper()
        assertEquals(1, drawer.count)
        assertEquals(1, genres.getChildrenCount(0))
    }

    @Test
    fun noticeBannerShowsTheEnabledNotice() {
        val activity = launch()
        // The notice container appears once the notice has loaded, and its text is checked.
        await { activity.findViewById<View>(R.id.noticeContainer).visibility == View.VISIBLE }
        assertEquals("Maintenance on Sunday 2:00-4:00", activity.findViewById<TextView>(R.id.notice_text).text.toString())
    }

    @Test
    fun optionsMenuItemsOpenTheirScreensAndLogInFirstWhereNeeded() {
        val activity = launch()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        val shadow = shadowOf(activity)
        // Calls onOptionsItemSelected directly and returns the intent that started, or null when
        // the item starts nothing.
        fun open(id: Int): Intent? {
            activity.onOptionsItemSelected(menu.findItem(id))
            return shadow.nextStartedActivity
        }
        assertNull(menu.findItem(R.id.preference))
        assertEquals(AboutActivity::class.java.name, open(R.id.menu_about)!!.component!!.className)
        assertEquals(SearchResultsActivity::class.java.name, open(R.id.menu_search)!!.component!!.className)
        var refreshed = false
        // Refresh is checked through the local "refresh" broadcast. LocalBroadcastManager delivers
        // on the main looper, hence the idle before the check.
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { refreshed = true }
        }, IntentFilter("refresh"))
        assertNull(open(R.id.menu_refresh))
        ShadowLooper.idleMainLooper()
        assertTrue(refreshed)

        // Menu item 3 holds the account submenu. Signed out, item 90000 shows and 90001 is hidden.
        val account = menu.getItem(3).subMenu!!
        assertTrue(account.findItem(90000).isVisible)
        assertFalse(account.findItem(90001).isVisible)
        // Signed out, push history and cart both start the login first. After the login result,
        // the cart opens as the Checkout web view, and push history opens directly.
        assertEquals(SsoLoginActivity::class.java.name, open(R.id.menu_push_history)!!.component!!.className)
        val login = open(R.id.menu_cart)!!
        assertEquals(SsoLoginActivity::class.java.name, login.component!!.className)
        assertNull(SignInTest.login("reader1", "pass1234"))
        shadow.receiveResult(login, Activity.RESULT_OK, null)
        await { shadow.peekNextStartedActivity() != null }
        val cart = shadow.nextStartedActivity
        assertEquals(BooksWebActivity.WebViewType.Checkout, cart.getSerializableExtra("webviewType"))
        assertFalse(account.findItem(90000).isVisible)
        assertEquals(PushHistoryActivity::class.java.name, open(R.id.menu_push_history)!!.component!!.className)
        // Each account item id maps to the screen it starts. Item 90008 opens a URL instead.
        val screens = mapOf(90001 to MemberInfoActivity::class.java, 90002 to MySearchActivity::class.java,
            90003 to MyListActivity::class.java, 90004 to SearchHistoryActivity::class.java,
            90005 to BrowsingHistoryActivity::class.java, 90006 to BooksWebActivity::class.java,
            90007 to BooksLogoutActivity::class.java)
        screens.forEach { (id, screen) -> assertEquals(screen.name, open(id)!!.component!!.className) }
        assertEquals("https://shop.store.example/event/coupon/index-sp.html", open(90008)!!.dataString)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cartAndPushHistoryIconsCarryTheirCountBadgesFromTheStartAndAfterALogin() {
        // The cart count is set before launch, so the cart badge shows from the start. The push
        // history badge appears only after a login.
        CartUpdater.setCartCount(app, 3)
        val activity = launch()
        assertTrue(activity.badged(R.id.menu_cart, R.drawable.ic_cart))
        assertFalse(activity.badged(R.id.menu_push_history, R.drawable.ic_push_history))

        activity.startLoginForResult()
        assertNull(SignInTest.login("reader1", "pass1234"))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        await { activity.badged(R.id.menu_push_history, R.drawable.ic_push_history) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun openingThePushHistoryRecordsTheOpenAndClearsItsBadge() {
        // With a user already signed in, the push history badge shows. Building the push history
        // activity from the started intent records the open, and each poll pauses and resumes the
        // top screen so it reads the badge state again.
        assertNull(SignInTest.login("reader1", "pass1234"))
        val top = start()
        await { top.get().badged(R.id.menu_push_history, R.drawable.ic_push_history) }
        shadowOf(top.get()).clickMenuItem(R.id.menu_push_history)
        Robolectric.buildActivity(PushHistoryActivity::class.java, shadowOf(top.get()).nextStartedActivity).setup()
        await { top.pause().resume(); !top.get().badged(R.id.menu_push_history, R.drawable.ic_push_history) }
    }

    @Test
    fun tutorialShowsItsPagesOnTheFirstStartOnly() {
        // The tutorial shows on the first launch only: three pages, with the next button reading
        // finish on the last page, index 2. A third press closes it, and a later launch shows no
        // tutorial.
        val tutorial = launch().supportFragmentManager.findFragmentByTag("tutorial") as TutorialDialogFragment
        assertTrue(tutorial.dialog!!.isShowing)
        val pages = tutorial.dialog!!.findViewById<ViewPager>(R.id.tutorial_view_pager)
        assertEquals(3, pages.adapter!!.count)
        assertEquals(app.getString(R.string.tutorial_text_1), pages.getChildAt(0).findViewById<TextView>(R.id.tutorial_text).text.toString())
        val next = tutorial.dialog!!.findViewById<View>(R.id.tutorial_next_button)
        repeat(2) { next.performClick() }
        assertEquals(2, pages.currentItem)
        assertEquals(app.getString(R.string.base_finish_button), tutorial.dialog!!.findViewById<TextView>(R.id.tutorial_next_text).text)
        next.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(tutorial.isAdded)
        assertNull(launch().supportFragmentManager.findFragmentByTag("tutorial"))
    }

    /**
     * Returns the message argument of the "alert" dialog, or null when that dialog is not shown.
     */
    private fun BrowseActivity.alert() = (supportFragmentManager.findFragmentByTag("alert") as MessageDialog?)
        ?.requireArguments()?.getString("message")

    @Test
    fun cartMessageShowsOnceOnTheLastTopTabToLoggedInUsers() {
        val activity = launch()
        val tabs = activity.findViewById<TabLayout>(R.id.topTabLayout)
        // Each tab selection is followed by a looper idle, so that its effects settle.
        fun select(vararg positions: Int) = positions.forEach { tabs.getTabAt(it)!!.select(); ShadowLooper.idleMainLooper() }
        // Signed out, the last tab shows no message. Once signed in, returning to that tab shows
        // the cart message once; after it is dismissed, it stays away.
        select(2)
        assertNull(activity.alert())
        assertNull(SignInTest.login("reader1", "pass1234"))
        select(0, 2)
        assertEquals(app.getString(R.string.cart_message), activity.alert())
        (activity.supportFragmentManager.findFragmentByTag("alert") as MessageDialog).dismiss()
        ShadowLooper.idleMainLooper()
        select(0, 2)
        assertNull(activity.alert())
    }

    @Test
    fun loggingInFromTheHistoryTabShowsTheCartMessage() {
        val activity = launch()
        // Logging in from the history tab shows the cart message as soon as the login result comes
        // back.
        activity.findViewById<TabLayout>(R.id.topTabLayout).getTabAt(2)!!.select()
        activity.list(null).requireView().findViewById<View>(R.id.login_button).performClick()
        val login = shadowOf(activity).nextStartedActivityForResult
        assertNull(SignInTest.login("reader1", "pass1234"))
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.cart_message), activity.alert())
    }

    @Test
    fun updateIsAskedForWhileTheLowestBuildNumberIsAboveThisBuild() {
        // The test expects the update dialog at the first value. Its positive button opens the
        // store page for this package.
        FirebaseRemoteConfig.setFetchedValues(mapOf("lowest_build_number" to 3300000))
        val controller = start()
        val activity = controller.get()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(ask.isShowing)
        assertEquals(app.getString(R.string.update_message), shadowOf(ask).message.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("market://details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)

        // The value is lowered while the screen is paused. At the second value the test expects no
        // showing dialog after resume.
        controller.pause()
        FirebaseRemoteConfig.setFetchedValues(mapOf("lowest_build_number" to 3231100))
        controller.resume()
        ShadowLooper.idleMainLooper()
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        controller.pause()
    }

    @Test
    fun tabsAndCartCountSurviveRecreation() {
        // The top and sub tab positions are restored from the saved bundle. The cart count, set to
        // 0 after saving, reads 4 again once the state is restored.
        val controller = start()
        val activity = controller.get()
        activity.findViewById<TabLayout>(R.id.topTabLayout).getTabAt(1)!!.select()
        activity.findViewById<TabLayout>(R.id.subTabLayout).getTabAt(2)!!.select()
        CartUpdater.setCartCount(app, 4)
        val state = Bundle()
        controller.saveInstanceState(state)
        CartUpdater.setCartCount(app, 0)

        val again = start(state = state).get()
        assertEquals(1, again.findViewById<ViewPager2>(R.id.topTabPager).currentItem)
        assertEquals(2, again.findViewById<ViewPager2>(R.id.subTabPager).currentItem)
        assertEquals(4, CartUpdater.getCartCount(app))
    }

    @Test
    fun appLinksGenreIntentsAndNotificationUrlsReachTheRunningTopScreen() {
        BookDataHelper.INSTANCE.setCurrentGenre(app, BookGenre.getCompleteBookGenreFromGenreId("001"))
        val controller = start()
        val activity = controller.get()
        val shadow = shadowOf(activity)
        assertTrue(activity.title().isNotEmpty())
        // The ranking app link switches the running screen to all genres without starting
        // anything. A "genre" extra switches it to that genre.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("shop-books-app://books.example/rb/ranking/")))
        assertEquals("", activity.title())
        assertNull(shadow.nextStartedActivity)

        controller.newIntent(Intent(activity, BrowseActivity::class.java).putExtra("genre", BookGenre.getCompleteBookGenreFromGenreId("002")))
        assertEquals("CD", activity.title())

        val url = "https://books.example/campaign/c1/"
        // A plain VIEW intent for a URL starts nothing. With the from_notification extra, the
        // screen opens the URL as ACTION_VIEW and stays open.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        assertNull(shadow.nextStartedActivity)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("from_notification", "open_notification"))
        val opened = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(url, opened.dataString)
        assertFalse(activity.isFinishing)
    }
}
