/*
 * Drives the bookmark, browsing history, saved search and keyword history screens. Each test opens
 * the activity, waits for rows, then taps, swipes rows open through the list's own touch handling,
 * and checks the server or database afterwards, including the local broadcasts sent on changes.
 * Server-backed lists need a member logged in first. The local lists are seeded through the
 * database helpers before the screen opens. front(), swipe() and tap() read each row's child view,
 * so the tall screen qualifier leaves room for every row to be laid out at once.
 */
package jp.co.valvilio.books.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Looper
import android.os.Parcel
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.webkit.CookieManager
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.co.valvilio.books.AppRunner
import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.io.BookmarkRequest
import jp.co.valvilio.books.api.model.Book
import jp.co.valvilio.books.api.model.BookGenre
import jp.co.valvilio.books.api.model.FavoriteItem
import jp.co.valvilio.books.db.Keyword
import jp.co.valvilio.books.db.Search
import jp.co.valvilio.books.utils.SearchSortType
import jp.co.valvilio.books.utils.SearchStockType
import jp.co.valvilio.sdtd.SignInTest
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
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.StandInServer
import unnamed.BookDataHelper

/** The four list screens as the menu opens them, on the stand-in's data and the app's database. */
@RunWith(AppRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class ListsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        // Runs before every test rather than once for the class.
        StandInServer.start()
    }

    /**
     * setup() takes the activity through create, start and resume, so its loading has begun when
     * this returns.
     */
    private fun <A : Activity> open(type: Class<A>): ActivityController<A> = Robolectric.buildActivity(type).setup()

    private fun list(activity: Activity): ListView = activity.findViewById(android.R.id.list)

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** A row swiped across to the right: the list's own touch handling opens it. */
    private fun swipe(list: ListView, position: Int) {
        // Adapter positions map to child indexes by subtracting the first visible position. The
        // touch runs along the row's vertical middle.
        val y = list.getChildAt(position - list.firstVisiblePosition).let { it.top + it.height / 2f }
        // The pointer goes down 5 px from the left edge and up 50 ms later 5 px from the right
        // edge, with no move events between. The list's onTouchEvent is called directly, so the
        // row's children do not see the touch.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, y, 0))
        list.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, list.width - 5f, y, 0))
    }

    /** A history row swiped open, and the screen stopped: the delete goes out and "historyRefresh" is sent. */
    private fun deleteOnStop(controller: ActivityController<BrowsingHistoryActivity>, rows: ListView, position: Int) {
        // The receiver sets the flag and await polls it. It is registered before the swipe so the
        // broadcast cannot be missed.
        var refreshed = false
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { refreshed = true }
        }, IntentFilter("historyRefresh"))
        swipe(rows, position)
        // Pausing comes before stopping, as the lifecycle requires. The deletes go out on stop,
        // not on the swipe.
        controller.pause().stop()
        SignInTest.await { refreshed }
    }

    /** A tap where [view] is: it reaches whatever the row shows there. */
    private fun tap(list: ListView, view: View) {
        // The view's drawing rect is shifted into list coordinates and its centre tapped through
        // dispatchTouchEvent. The tap therefore reaches whatever is drawn at that spot, not
        // necessarily the view itself.
        val at = Rect().also { view.getDrawingRect(it); list.offsetDescendantRectToMyCoords(view, it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY(), 0))
        // Click handlers posted by the touch run only when the looper idles.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The row must be on screen. Otherwise getChildAt returns null and the lookup throws.
     */
    private fun front(list: ListView, position: Int, id: Int): View =
        list.getChildAt(position - list.firstVisiblePosition).findViewById(id)

    private fun confirm() {
        // Confirms the most recent alert dialog, then idles so work posted by the click runs
        // before the caller checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun myListShowsTheBookmarksDeletesBySwipeAndUndoesByItsButton() {
        assertNull(SignInTest.login("reader1", "pass1234"))
        val screen = open(MyListActivity::class.java).get()
        val rows = list(screen)
        // Waiting for the laid-out children as well as the adapter count keeps front() and swipe()
        // from reading missing rows.
        SignInTest.await { rows.adapter.count == 3 && rows.childCount == 3 }
        assertEquals("3 items", text(screen, R.id.title_view))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progress_bar).visibility)

        front(rows, 0, R.id.foregroundView).performClick()
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(BooksWebActivity::class.java.name, page.component!!.className)
        // The page opens with the first bookmark's item URL as "bookUrl".
        assertEquals((rows.adapter.getItem(0) as FavoriteItem).book.itemUrl, page.getStringExtra("bookUrl"))
        // a bookmark passed on in a parcel keeps its flag and book
        val kept = rows.adapter.getItem(0) as FavoriteItem
        // setDataPosition(0) rewinds the parcel so createFromParcel reads from the first written
        // field.
        val parcel = Parcel.obtain().apply { kept.writeToParcel(this, 0); setDataPosition(0) }
        val restored = FavoriteItem.CREATOR.createFromParcel(parcel)
        assertTrue(restored.isEnabled)
        assertEquals(kept.book, restored.book)

        // swiped open: the bookmark leaves the server, a second screen lists the other two
        val gone = (rows.adapter.getItem(0) as FavoriteItem).itemId
        swipe(rows, 0)
        // A second screen loads from the server again, so its count of 2 shows the server-side
        // delete, not this screen's adapter.
        val other = open(MyListActivity::class.java).get()
        SignInTest.await { list(other).adapter.count == 2 }
        assertFalse((0 until 2).any { (list(other).adapter.getItem(it) as FavoriteItem).itemId == gone })

        // the button behind the row, uncovered, adds it again and checks it is back on top; clear all reloads
        tap(rows, front(rows, 0, R.id.delete))
        // Clear all is pressed only after the re-add's progress dialog closes, so the reload sees
        // the restored bookmark.
        SignInTest.await { !screen.progressDialog.isShowing }
        screen.findViewById<View>(R.id.clear_all_button).performClick()
        SignInTest.await { rows.adapter.count == 3 }
        // The restored bookmark comes back at position 0.
        assertEquals(gone, (rows.adapter.getItem(0) as FavoriteItem).itemId)
    }

    @Test
    fun browsingHistoryListsOpensAndDeletesThePickedRowsOnStop() {
        assertNull(SignInTest.login("reader1", "pass1234"))
        val controller = open(BrowsingHistoryActivity::class.java)
        val screen = controller.get()
        val rows = list(screen)
        // More than one row is needed because row 1 is deleted later.
        SignInTest.await { rows.adapter.count > 1 && rows.childCount == rows.adapter.count }
        val count = rows.adapter.count
        assertEquals("$count items", text(screen, R.id.count_label))
        // Every row's info view must be visible.
        assertFalse((0 until count).any { front(rows, it, R.id.info).visibility != View.VISIBLE })   // a game's creator too

        front(rows, 0, R.id.front).performClick()
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(BooksWebActivity::class.java.name, page.component!!.className)
        assertEquals((rows.adapter.getItem(0) as Book).itemUrl, page.getStringExtra("bookUrl"))

        // Deletes row 1. The reopened screen should then list one row fewer, for example 4
        // becoming 3.
        deleteOnStop(controller, rows, 1)
        val again = list(open(BrowsingHistoryActivity::class.java).get())
        SignInTest.await { again.adapter.count == count - 1 }
    }

    @Test
    fun eachMemberHasTheirOwnListsAndACallWithoutASessionIsRefused() {
        // the second member deletes a history row and bookmarks a book from a page
        assertNull(SignInTest.login("reader2", "secret99"))
        val controller = open(BrowsingHistoryActivity::class.java)
        val theirs = list(controller.get())
        SignInTest.await { theirs.adapter.count > 0 && theirs.childCount == theirs.adapter.count }
        // The id is kept to check later that the first member's history still has it.
        val gone = (theirs.adapter.getItem(0) as Book).itemId
        deleteOnStop(controller, theirs, 0)
        // Bookmarks item 100020 for the second member. The toast text shows the add succeeded.
        BookDataHelper.addBookmark(controller.get(), 100020, false)
        SignInTest.await { ShadowToast.getTextOfLatestToast() == app.getString(R.string.item_added) }

        // after a logout (which clears the cookies) the first member's lists are untouched
        CookieManager.getInstance().removeAllCookies(null)
        assertNull(SignInTest.login("reader1", "pass1234"))
        val history = list(open(BrowsingHistoryActivity::class.java).get())
        SignInTest.await { history.adapter.count > 0 }
        // The second member's delete did not reach the first member's history.
        assertTrue((0 until history.adapter.count).any { (history.adapter.getItem(it) as Book).itemId == gone })
        val bookmarks = list(open(MyListActivity::class.java).get())
        SignInTest.await { bookmarks.adapter.count > 0 }
        // Nor did their bookmark of 100020 reach the first member's list.
        assertFalse((0 until bookmarks.adapter.count).any { (bookmarks.adapter.getItem(it) as FavoriteItem).itemId == "100020" })

        CookieManager.getInstance().removeAllCookies(null)
        // execute() runs the call synchronously. With no cookies the server answers 401.
        assertEquals(401, BookmarkRequest().getList(1).execute().code())

        // a web session the host no longer knows: my list shows the refusal instead of crashing
        CookieManager.getInstance().setCookie(".store.example", "Rz=expired")
        val refused = open(MyListActivity::class.java).get()
        SignInTest.await { refused.supportFragmentManager.findFragmentByTag("Error!") != null }
        assertEquals(0, list(refused).adapter.count)
    }

    @Test
    fun mySearchesReopenASearchFlagBySwipeDeleteOnStopAndClearAll() {
        val all = BookGenre("000", "All", 0)
        // "cats" is recorded before "dogs", so "dogs" is newer and shown first.
        Search.recordSearch(Search("cats", all, SearchStockType.ALL, SearchSortType.NORMAL))
        Thread.sleep(10)   // the search times are wall-clock milliseconds
        Search.recordSearch(Search("dogs", all, SearchStockType.IN_STOCK, SearchSortType.SALES))
        val controller = open(MySearchActivity::class.java)
        val screen = controller.get()
        val rows = list(screen)
        // Saved searches come from the local database, so the rows exist right after setup without
        // awaiting.
        assertEquals(2, rows.adapter.count)
        assertEquals("2 saved searches", text(screen, R.id.count_label))
        assertEquals("dogs", (rows.getChildAt(0).findViewById<TextView>(R.id.line_1)).text.toString())

        // The row's top layer reopens the search, passing the keyword both as "text" and inside
        // the parcelled Search.
        front(rows, 0, R.id.swipeBackground).performClick()
        val results = shadowOf(screen).nextStartedActivity
        assertEquals(SearchResultsActivity::class.java.name, results.component!!.className)
        assertEquals("dogs", results.getStringExtra("text"))
        assertEquals("dogs", results.getParcelableExtra<Search>(Search.TAG)!!.keyword)

        // Swiping row 1 flags "cats". The unflagged fetch already omits it, and stopping the
        // screen deletes it, so fetchAll then holds only "dogs".
        swipe(rows, 1)
        assertEquals(listOf("dogs"), Search.fetchSearches(false).map { it.keyword })
        controller.pause().stop()
        assertEquals(listOf("dogs"), Search.fetchAll().map { it.keyword })

        // The views are taken from row 1 before clear all empties the list, so the test can later
        // click rows the list no longer backs.
        controller.start().resume()
        val stale = listOf(front(rows, 1, R.id.swipeBackground), front(rows, 1, R.id.deleteButton))
        // retry_button clears all saved searches, but only after the confirmation dialog.
        screen.findViewById<View>(R.id.retry_button).performClick()
        confirm()
        assertTrue(Search.fetchAll().isEmpty())
        assertEquals(View.VISIBLE, screen.findViewById<View>(android.R.id.empty).visibility)
        // a tap on a row that the emptied list still held is ignored
        stale.forEach { it.performClick() }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun searchHistorySearchesAKeywordFlagsBySwipeUndoesByItsButtonAndClearsAll() {
        // "tea" is older than "maps", so row 0 is "maps" and row 1 is "tea".
        Keyword.recordKeyword("tea")
        Thread.sleep(10)   // the keyword times are wall-clock milliseconds
        Keyword.recordKeyword("maps")
        var keywordRefreshes = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { keywordRefreshes++ }
        }, IntentFilter("keywordRefresh"))
        val controller = open(SearchHistoryActivity::class.java)
        val screen = controller.get()
        val rows = list(screen)
        assertEquals(2, rows.adapter.count)
        // the keyword's layer covers the band and button behind it
        assertEquals(rows.getChildAt(1).height, front(rows, 1, R.id.swipeBackground).height)

        // Tapping the top layer of row 1 searches "tea".
        front(rows, 1, R.id.swipeBackground).performClick()
        val results = shadowOf(screen).nextStartedActivity
        assertEquals(SearchResultsActivity::class.java.name, results.component!!.className)
        assertEquals("tea", results.getStringExtra("text"))

        // Swiping row 0 flags "maps". The unflagged fetch drops it, and one "keywordRefresh"
        // broadcast goes out after the looper idles.
        swipe(rows, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("tea"), Keyword.fetchKeywords(false).map { it.name })
        assertEquals(1, keywordRefreshes)
        // the button behind the open row takes the mark back
        tap(rows, front(rows, 0, R.id.deleteButton))
        // Undoing the flag brings "maps" back first, newest first, and sends a second broadcast.
        assertEquals(listOf("maps", "tea"), Keyword.fetchKeywords(false).map { it.name })
        assertEquals(2, keywordRefreshes)

        screen.findViewById<View>(R.id.retry_button).performClick()
        confirm()
        // Passing true to the fetch still returns nothing, so clear all removed every keyword, and
        // a third broadcast was sent.
        assertTrue(Keyword.fetchKeywords(true).isEmpty())
        assertEquals(3, keywordRefreshes)
    }
}
