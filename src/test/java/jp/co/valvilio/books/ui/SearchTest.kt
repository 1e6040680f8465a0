/*
 * Drives the search flows of the app end to end under Robolectric, against StandInServer: the
 * search box on the top screen, the results screen, its sort, genre and advanced filter screens,
 * add to cart, saved searches and barcode scanning. open builds and sets up any activity. results
 * opens a keyword's results and waits for the first page. items reads the adapter's books.
 * forResult replays a startActivityForResult round trip: it opens the screen that was asked for,
 * lets the test act on it, checks that it finished and feeds its result back to the caller. await
 * also advances the main looper by 10 ms on each poll, so that posted layout and callbacks run.
 * The assertions rely on the server's fixed catalogue, such as 36 hits for "o" and 4 for
 * "mystery".
 */
package jp.co.valvilio.books.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.integration.android.IntentIntegrator
import jp.co.valvilio.books.AppRunner
import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.enums.AdvancedFilter
import jp.co.valvilio.books.api.enums.OtherCondition
import jp.co.valvilio.books.api.model.BookGenre
import jp.co.valvilio.books.api.model.facets.FacetPrice
import jp.co.valvilio.books.api.model.items.NewBookItem
import jp.co.valvilio.books.api.search.model.AutoCompleteSuggestion
import jp.co.valvilio.books.db.Keyword
import jp.co.valvilio.books.db.Search
import jp.co.valvilio.sdtd.SignInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.StandInServer
import java.util.concurrent.TimeUnit
import unnamed.CartUpdater

/** The search jobs (search box, results, sort, genre and advanced filters, barcode) against the stand-in store. */
@RunWith(AppRunner::class)
class SearchTest {

    /**
     * The application context, used to retarget intents and to read and write the cart count
     * through CartUpdater.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        StandInServer.start()
    }

    /** Waits for the stand-in's answers; the main looper's clock moves on too, so that frames (layout) run. */
    private fun await(done: () -> Boolean) = SignInTest.await { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); done() }

    /**
     * setClass changes the caller's intent and returns it, so an intent passed in, such as
     * started.intent, leaves pointing at type. setup runs create, start and resume before the
     * activity is returned.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get()

    /** The results screen for a keyword, once its first page is in. */
    private fun results(text: String): SearchResultsActivity {
        // The keyword travels in the "text" extra.
        val activity = open(SearchResultsActivity::class.java, Intent().putExtra("text", text))
        // Waits for at least one item, so this helper only suits keywords that have hits.
        // aSearchWithNoHitsSaysSo opens its screen directly for that reason.
        await { items(activity).isNotEmpty() }
        return activity
    }

    /**
     * AbsListView covers both the ListView and the GridView ids. The cast assumes that every
     * adapter position holds a NewBookItem, with no header or footer rows.
     */
    private fun items(activity: Activity, id: Int = R.id.list_view): List<NewBookItem> {
        val adapter = activity.findViewById<android.widget.AbsListView>(id).adapter
        return (0 until adapter.count).map { adapter.getItem(it) as NewBookItem }
    }

    private fun titles(activity: Activity) = items(activity).map { it.title }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Picks [choice] in the advanced filter's [group] and waits for the filter's hit count. */
    /** The advanced filter's list with [group] expanded, and the group's position. */
    private fun expand(filter: AdvancedFilterActivity, group: AdvancedFilter): Pair<ExpandableListView, Int> {
        // first throws when the filter screen does not offer the group, which fails the test at
        // the point where the group is missing.
        val groups = filter.findViewById<ExpandableListView>(R.id.filter_list_view)
        val g = (0 until groups.expandableListAdapter.groupCount).first { groups.expandableListAdapter.getGroup(it) == group }
        groups.expandGroup(g)
        return groups to g
    }

    /**
     * Picks choice in group, then waits until the hit count shows hits.
     */
    private fun choose(filter: AdvancedFilterActivity, group: AdvancedFilter, choice: Any, hits: String) {
        val (groups, g) = expand(filter, group)
        val adapter = groups.expandableListAdapter
        // Children are found by equality with choice, so choice must be the same enum or model
        // value that the adapter holds.
        val child = (0 until adapter.getChildrenCount(g)).first { adapter.getChild(g, it) == choice }
        // ExpandableListView clicks take a flat list position, so the child's packed position is
        // converted first. The view argument can be null because the listener gets its position
        // from the arguments.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, child)), 0)
        await { text(filter, R.id.hit_count) == hits }
    }

    /**
     * Reads the message of whichever dialog was shown last.
     */
    private fun dialogMessage(): String =
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /** Starts the screen the results screen asked for, and hands its answer back. */
    private fun <T : Activity> forResult(from: Activity, type: Class<T>, act: (T) -> Unit) {
        // nextStartedActivityForResult takes the request off the queue, so each forResult call
        // consumes exactly one request.
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component!!.className)
        // The requested screen is opened with the very intent that was started, extras included.
        val screen = open(type, started.intent)
        act(screen)
        val result = shadowOf(screen)
        // A result only counts once the screen has finished. receiveResult passes the original
        // intent, so its request code matches what the caller expects.
        assertTrue(screen.isFinishing)
        shadowOf(from).receiveResult(started.intent, result.resultCode, result.resultIntent)
    }

    /**
     * Waits until the first holder is bound. The !! below then needs every row to be attached, so
     * this helper only works for lists whose rows all fit on the screen.
     */
    private fun rows(recycler: RecyclerView): List<View> {
        await { recycler.adapter!!.itemCount > 0 && recycler.findViewHolderForAdapterPosition(0) != null }
        return (0 until recycler.adapter!!.itemCount).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun searchBoxRecordsKeywordsSuggestsAndRejectsEmptyOrTooLongOnes() {
        // The search box lives on BrowseActivity, the top screen.
        val top = open(BrowseActivity::class.java, Intent())
        val box = top.findViewById<TextView>(R.id.search_text)
        val list = top.findViewById<ListView>(R.id.keyword_list)
        // Footer views are left out, and every remaining row is taken as an
        // AutoCompleteSuggestion.
        fun rows() = (0 until list.adapter.count - list.footerViewsCount).map { (list.adapter.getItem(it) as AutoCompleteSuggestion).terms }

        box.text = "mystery"
        // IME_ACTION_DONE submits the query. peekNextStartedActivity waits without consuming, so
        // the intent can be read right after.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE)
        await { shadowOf(top).peekNextStartedActivity() != null }
        val opened = shadowOf(top).nextStartedActivity
        assertEquals(SearchResultsActivity::class.java.name, opened.component!!.className)
        assertEquals("mystery", opened.getStringExtra("text"))

        // An empty, focused box shows the keyword history, which now holds the keyword just
        // searched.
        box.text = ""
        box.requestFocus()
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(listOf("mystery"), rows())

        // A partial word fetches suggestions from the server. Here "harb" matches two titles.
        box.text = "harb"
        await { rows().contains("Star Harbour") }
        assertTrue(rows().contains("The Harbour Mystery"))
        top.findViewById<View>(R.id.clear_text_button).performClick()
        assertEquals("", box.text.toString())

        // The error dialog is a DialogFragment tagged "error". Its text is read from the dialog's
        // standard message view.
        fun error() = (top.supportFragmentManager.findFragmentByTag("error") as? DialogFragment)
        fun errorText() = error()?.dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        box.onEditorAction(EditorInfo.IME_ACTION_DONE)
        await { errorText() != null }
        assertEquals(top.getString(R.string.query_empty_message), errorText())
        error()!!.dismiss()
        // Dismissal is asynchronous, so the test waits for the fragment to go. Otherwise the next
        // errorText call could still read the old message.
        await { error() == null }
        // 401 characters are refused as too long, so the accepted length is below 401.
        box.text = "a".repeat(401)
        box.onEditorAction(EditorInfo.IME_ACTION_DONE)
        await { errorText() != null }
        assertEquals(top.getString(R.string.query_too_long_message), errorText())

        box.text = ""
        // The delete button clears the history, and the list empties once the deletion is done.
        top.findViewById<View>(R.id.delete_search_history).performClick()
        await { rows().isEmpty() }
    }

    @Test
    fun aNewKeywordOnTheResultsScreenReloadsItInPlace() {
        // On the results screen, a new keyword reloads the list in place. No new activity starts,
        // as the last assertion checks.
        val screen = results("mystery")
        val box = screen.findViewById<TextView>(R.id.search_text)
        box.text = "robots"
        box.onEditorAction(EditorInfo.IME_ACTION_DONE)
        await { titles(screen) == listOf("Robots of the Red Sand", "Robots of the Red Sand (Film)") }
        assertEquals("2 items", text(screen, R.id.hit_count))
        // Only "robots" ends up recorded: "mystery" arrived as an extra when the screen opened,
        // not typed into the box.
        await { Keyword.fetchKeywords(false).map { it.name } == listOf("robots") }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aSearchWithNoHitsSaysSo() {
        // Opened directly, because results would keep waiting for items that never come.
        val screen = open(SearchResultsActivity::class.java, Intent().putExtra("text", "zzzz"))
        val empty = screen.findViewById<TextView>(R.id.empty_text)
        await { empty.visibility == View.VISIBLE }
        assertEquals("0 items", text(screen, R.id.hit_count))
        assertEquals(screen.getString(R.string.item_not_found), empty.text.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")   // room for two grid rows, whose titles wrap as on a device
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun resultsArePagedCountedShownInThreeStylesAndOpenTheItemPage() {
        // "o" hits 36 items. The first page holds 30, and selecting position 29, the last loaded
        // row, loads the remaining 6. The ids 100001 to 100036 then come back in order, with no
        // gaps or duplicates across the page boundary.
        val screen = results("o")
        assertEquals("36 items", text(screen, R.id.hit_count))
        assertEquals(30, items(screen).size)
        val list = screen.findViewById<ListView>(R.id.list_view)
        list.setSelection(29)
        await { items(screen).size == 36 }
        assertEquals((100001..100036).toList(), items(screen).map { it.itemId })

        // normal rows (with rating), then the grid (tiles without price), then small rows (no rating)
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.ratingBar) != null)
        // Each press of the toggle moves to the next of the three styles: normal rows, grid, then
        // small rows.
        val toggle = screen.findViewById<View>(R.id.view_toggle_button)
        toggle.performClick()
        val grid = screen.findViewById<GridView>(R.id.grid_view)
        // More than three children means the grid has laid out beyond its first tiles, given the
        // tall screen set on this test.
        await { grid.visibility == View.VISIBLE && grid.childCount > 3 }
        assertNull(grid.getChildAt(0).findViewById(R.id.price))
        // one- and two-line titles take the same height, so that no tile reaches into the next row
        assertEquals(1, (0 until grid.childCount).map { grid.getChildAt(it).height }.distinct().size)
        toggle.performClick()
        await { list.visibility == View.VISIBLE && list.childCount > 0 }
        assertNull(list.getChildAt(0).findViewById(R.id.ratingBar))

        // Tapping the first row opens its item page. The URL is built from the item id, 100001.
        list.performItemClick(list.getChildAt(0), 0, 0)
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(BooksWebActivity::class.java.name, page.component!!.className)
        assertEquals("https://books.bookshop.example/rb/100001/", page.getStringExtra("bookUrl"))
    }

    @Test
    fun addToCartLogsInFirstThenCountsTheCartAndShowsTheShopsRefusal() {
        // With nobody signed in, add to cart first starts the login, with request code 2. Once the
        // login result arrives, the add goes through, the shop refuses it because the item is sold
        // out, a toast says so and the cart count stays 0.
        val screen = results("home cooking")
        assertEquals(listOf("Home Cooking in 15 Minutes"), titles(screen))
        val list = screen.findViewById<ListView>(R.id.list_view)
        await { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.actionButton).performClick()
        val login = shadowOf(screen).nextStartedActivityForResult
        assertEquals(2, login.requestCode)
        assertNull(SignInTest.login("reader1", "pass1234"))
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null)
        await { ShadowToast.getLatestToast() != null }
        assertEquals("\"Home Cooking in 15 Minutes\" is sold out.",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(0, CartUpdater.getCartCount(app))

        val other = results("harbour mystery")
        // createdFromResId tells which drawable the menu icon was built from, so the plain cart
        // icon can be told apart from the badged one.
        fun cartIcon() = shadowOf(other.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_cart).icon!!).createdFromResId
        assertEquals(R.drawable.ic_cart, cartIcon())
        await { other.findViewById<ListView>(R.id.list_view).childCount > 0 }
        other.findViewById<ListView>(R.id.list_view).getChildAt(0).findViewById<View>(R.id.actionButton).performClick()
        await { CartUpdater.getCartCount(app) > 0 }   // the stand-in keeps one cart per user for the whole run
        assertTrue(cartIcon() != R.drawable.ic_cart)   // the badged icon
    }

    @Test
    fun savingASearchStoresItAndSaysSo() {
        // The controller is kept because the second half of the test steps through the lifecycle.
        val controller = Robolectric.buildActivity(SearchResultsActivity::class.java, Intent(app, SearchResultsActivity::class.java).putExtra("text", "mystery")).setup()
        val screen = controller.get()
        fun note() = screen.supportFragmentManager.findFragmentByTag("saveSearchCondition") as DialogFragment?
        screen.findViewById<View>(R.id.save_search).performClick()
        await { note() != null }
        // The saved search is stored locally with its keyword.
        assertEquals(listOf("mystery"), Search.fetchSearches(false).map { it.keyword })

        // saved again, and the screen left before the save ends: the note waits for the screen's return
        note()!!.dismiss()
        await { note() == null }
        screen.findViewById<View>(R.id.save_search).performClick()
        // The screen is paused and stopped straight after the second save starts. The note
        // fragment is awaited while the screen is stopped, and its dialog is checked only after
        // start and resume.
        controller.pause().stop()
        await { note() != null }
        controller.start().resume()
        assertTrue(note()!!.dialog!!.isShowing)
    }

    @Test
    fun pickingASortReloadsTheResultsInThatOrder() {
        val screen = results("mystery")
        screen.findViewById<View>(R.id.sort).performClick()
        // forResult opens the sort screen the results screen asked for. The tap on a sort row
        // finishes that screen with its choice.
        forResult(screen, SortFilterActivity::class.java) { sort ->
            rows(sort.findViewById(R.id.recycler_view)).first { (it as TextView).text == "Price: low to high" }.performClick()
        }
        // The chosen sort's label appears on the results screen. The reload then returns the four
        // "mystery" hits in price order.
        assertEquals("Price: low to high", text(screen, R.id.select_sort))
        await { titles(screen).size == 4 }
        assertEquals(listOf("Mystery of the Silent Garden", "A Quiet Mystery in Kyoto", "The Harbour Mystery",
            "The Mystery of the Blue Train"), titles(screen))
    }

    @Test
    fun genreFilterDrillsDownSelectsAtMostFiveAndSearchesWithThem() {
        // The genre panel lists 7 root genres. Checking 6 of them goes over the limit of 5, so the
        // sixth is refused with the plural message for 5.
        val wide = results("o")
        wide.findViewById<View>(R.id.genre_name).performClick()
        forResult(wide, GenreFilterPanelActivity::class.java) { panel ->
            val recycler = panel.findViewById<RecyclerView>(R.id.recycler_view)
            val roots = rows(recycler)
            assertEquals(7, roots.size)
            roots.take(6).forEach { it.findViewById<CheckBox>(R.id.genre_check).performClick() }
            assertEquals(panel.resources.getQuantityString(R.plurals.errormsg_exceed_max_genre_filtering_count, 5, 5), dialogMessage())
            recycler.scrollToPosition(5)   // the refused sixth is unchecked again
            await { recycler.findViewHolderForAdapterPosition(5)?.itemView?.findViewById<CheckBox>(R.id.genre_check)?.isChecked == false }
            panel.findViewById<View>(R.id.search_button).performClick()
        }
        // Five genres narrow the 36 hits for "o" down to 31, and the genre count shows "(5)".
        await { text(wide, R.id.hit_count) == "31 items" }   // all but the games and magazines
        assertEquals("(5)", text(wide, R.id.genre_count))

        val screen = results("mystery")
        screen.findViewById<View>(R.id.genre_name).performClick()
        forResult(screen, GenreFilterPanelActivity::class.java) { panel ->
            val recycler = panel.findViewById<RecyclerView>(R.id.recycler_view)
            // A tap on the row itself, not on its checkbox, drills down into that genre. The child
            // rows are then awaited before one is checked.
            rows(recycler).first { it.findViewById<TextView>(R.id.genre_name).text.startsWith("本") }.performClick()
            await { rows(recycler).any { it.findViewById<TextView>(R.id.genre_name).text.startsWith("Novels") } }
            rows(recycler).first { it.findViewById<TextView>(R.id.genre_name).text.startsWith("Novels") }
                .findViewById<CheckBox>(R.id.genre_check).performClick()
            panel.findViewById<View>(R.id.search_button).performClick()
        }
        // Only the three novels among the "mystery" hits remain, and the genre label names the
        // chosen genre.
        await { titles(screen).size == 3 }
        assertEquals(listOf("The Harbour Mystery", "Mystery of the Silent Garden", "A Quiet Mystery in Kyoto"), titles(screen))
        assertEquals("Novels", text(screen, R.id.genre_name))

        // reopened, the panel keeps the active genre, and a second one searches both
        screen.findViewById<View>(R.id.genre_name).performClick()
        // Reopening the panel shows the active genre as a chip. Checking a second genre searches
        // both, which adds one more title at the end.
        forResult(screen, GenreFilterPanelActivity::class.java) { panel ->
            val chips = panel.findViewById<ViewGroup>(R.id.filter_buttons_container)
            assertEquals(listOf("Novels"), (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() })
            rows(panel.findViewById(R.id.recycler_view)).first { it.findViewById<TextView>(R.id.genre_name).text.startsWith("洋書") }
                .findViewById<CheckBox>(R.id.genre_check).performClick()
            panel.findViewById<View>(R.id.search_button).performClick()
        }
        await { titles(screen).size == 4 }
        assertEquals("The Mystery of the Blue Train", titles(screen).last())
    }

    @Test
    fun advancedFilterShowsTheHitCountOfEachChoiceAndNarrowsTheResults() {
        val screen = results("mystery")
        screen.findViewById<View>(R.id.select_filter).performClick()
        forResult(screen, AdvancedFilterActivity::class.java) { filter ->
            await { text(filter, R.id.hit_count) == "4 results" }
            choose(filter, AdvancedFilter.ADVANCED_FILTER_STOCK_STATUS, jp.co.valvilio.books.utils.SearchStockType.IN_STOCK, "1 result")
            filter.findViewById<View>(R.id.search_button).performClick()
        }
        // After the search button, the results shrink to the one in-stock title, and the status
        // counts one filter.
        await { titles(screen) == listOf("The Harbour Mystery") }
        assertEquals("1 filter", text(screen, R.id.filter_status))
    }

    @Test
    fun advancedFilterOtherConditionsNarrowTheResultsToBooksWithAudioOrVideo() {
        val screen = results("o")
        screen.findViewById<View>(R.id.select_filter).performClick()
        forResult(screen, AdvancedFilterActivity::class.java) { filter ->
            await { text(filter, R.id.hit_count) == "36 results" }
            choose(filter, AdvancedFilter.ADVANCED_FILTER_OTHER_CONDITION, OtherCondition.OTHER_CONDITION_HAVE_AUDIO, "2 results")
            choose(filter, AdvancedFilter.ADVANCED_FILTER_OTHER_CONDITION, OtherCondition.OTHER_CONDITION_HAVE_VIDEO, "3 results")
            filter.findViewById<View>(R.id.search_button).performClick()
        }
        await { titles(screen) == listOf("The Harbour (Film)", "Little Forest Spirits", "Star Harbour: The Game") }
    }

    @Test
    fun advancedFilterNamesTheReleaseDatesOfACdGenre() {
        // Opened directly with genre "002", the genre that the top screen tests title "CD", to
        // check the release date labels for that genre.
        val filter = open(AdvancedFilterActivity::class.java, Intent().putExtra("text", "night")
            .putExtra("cat", BookGenre.getCompleteBookGenreFromGenreId("002")))
        val (groups, dates) = expand(filter, AdvancedFilter.ADVANCED_FILTER_RELEASE_DATE)
        val adapter = groups.expandableListAdapter
        // The labels are read from the adapter's child views, because the text shown is built by
        // the view rather than held by getChild.
        val labels = (0 until adapter.getChildrenCount(dates)).map { (adapter.getChildView(dates, it, false, null, groups) as TextView).text.toString() }
        assertTrue(labels.toString(), labels.contains("Tomorrow on sale"))
    }

    @Test
    fun advancedFilterOffersThePriceFacetsAndItsChipClearsTheChoice() {
        val screen = results("mystery")
        screen.findViewById<View>(R.id.select_filter).performClick()
        // The request is opened by hand rather than through forResult, because this test never
        // returns a result; it stays on the filter screen.
        val started = shadowOf(screen).nextStartedActivityForResult
        val filter = open(AdvancedFilterActivity::class.java, started.intent)
        await { text(filter, R.id.hit_count) == "4 results" }
        val groups = filter.findViewById<ExpandableListView>(R.id.filter_list_view)
        val price = (0 until groups.expandableListAdapter.groupCount).first {
            groups.expandableListAdapter.getGroup(it) == jp.co.valvilio.books.api.enums.AdvancedFilter.ADVANCED_FILTER_PRICE_RANGE }
        groups.expandGroup(price)
        val options = (0 until groups.expandableListAdapter.getChildrenCount(price)).map { groups.expandableListAdapter.getChild(price, it) as FacetPrice }
        // The price group offers three facets, each with its from and to bounds.
        assertEquals(listOf(1000 to 1999, 2000 to 2999, 3000 to 4999), options.map { it.facetPriceFrom to it.facetPriceTo })
        // Picking the first facet, 1000 to 1999, leaves 1 result and adds a chip. Tapping the chip
        // removes both the chip and the choice, and the count goes back to 4.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(price, 0)), 0)
        await { text(filter, R.id.hit_count) == "1 result" }
        val chips = filter.findViewById<ViewGroup>(R.id.filter_buttons_container)
        assertEquals(1, chips.childCount)
        chips.getChildAt(0).performClick()
        await { text(filter, R.id.hit_count) == "4 results" }
        assertEquals(0, chips.childCount)
    }

    @Test
    fun barcodeAsksForTheCameraScansAndSearchesTheIsbn() {
        // A results screen without a keyword is enough to reach the barcode button.
        val screen = open(SearchResultsActivity::class.java, Intent())
        screen.findViewById<View>(R.id.barcode_button).performClick()
        // The button asks for the camera with request code 360. Robolectric does not deliver the
        // answer, so the test grants the permission and calls onRequestPermissionsResult itself,
        // where 0 is PERMISSION_GRANTED.
        assertEquals(360, shadowOf(screen).lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        screen.onRequestPermissionsResult(360, arrayOf(Manifest.permission.CAMERA), intArrayOf(0))
        val scan = shadowOf(screen).nextStartedActivityForResult
        assertEquals(BarcodeScanActivity::class.java.name, scan.intent.component!!.className)
        // The scan screen is only built, to show that it accepts the intent it was started with.
        open(BarcodeScanActivity::class.java, scan.intent)

        // A cancelled scan shows the barcode read error toast and searches nothing.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_CANCELED, null)
        assertEquals(screen.getString(R.string.barcode_read_error), ShadowToast.getTextOfLatestToast())

        screen.findViewById<View>(R.id.barcode_button).performClick()
        val again = shadowOf(screen).nextStartedActivityForResult
        // SCAN_RESULT is the ZXing result extra. The code read leads to a new results screen that
        // carries it in "isbnjan", and the scan request used IntentIntegrator's request code.
        shadowOf(screen).receiveResult(again.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "9784000011112"))
        val search = shadowOf(screen).nextStartedActivity
        assertEquals("9784000011112", search.getStringExtra("isbnjan"))
        val found = open(SearchResultsActivity::class.java, search)
        await { items(found).isNotEmpty() }
        assertEquals(listOf("Star Harbour"), titles(found))
        assertEquals(IntentIntegrator.REQUEST_CODE, again.requestCode)

        // a code search under a chosen genre: no genre facet in its answer holds that genre, and the genre stays
        val inGenre = open(SearchResultsActivity::class.java, Intent(search).putExtra("bookGenre", BookGenre("001004", "Novels", 2)))
        await { items(inGenre).isNotEmpty() }
        assertEquals("Novels", text(inGenre, R.id.genre_name))
    }
}
