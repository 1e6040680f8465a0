/*
 * Shows the user's browsing history as a list of books, where each row is built by
 * BookListItemCreator and a click opens the book's item page in BooksWebActivity. Item IDs
 * reported through onItemOpened and onItemDeleted are collected in memory and handed to the view
 * model for deletion only when the activity stops. Status codes observed from the view model
 * either change the empty-list text or raise a connection error dialog. A local broadcast receiver
 * for "historyRefresh" is registered in onStart and unregistered in onStop, so it listens only
 * between those two calls.
 */
package jp.co.valvilio.books.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import dagger.hilt.android.AndroidEntryPoint

import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.model.Book
import jp.co.valvilio.books.utils.RatTrackerHelper

import unnamed.AlertDialogHelper
import unnamed.CartUpdater

@AndroidEntryPoint
class BrowsingHistoryActivity : Hilt_BrowsingHistoryActivity<Book>() {

    private lateinit var context: Context

    /**
     * Filled by onItemOpened, pruned by onItemDeleted, then passed on and emptied in onStop;
     * entries can be null when a book or its ID is null.
     */
    private val historyItemIds: MutableList<String?> = ArrayList()

    override fun getItemView(
        position: Int,
        book: Book?,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // A recycled row is reused as is, and a new row is inflated only when none is given.
        val view = convertView ?: LayoutInflater.from(context).inflate(
            R.layout.view_history_book_list_item,
            parent,
            false
        )

        listView?.recycle(view, position)

        val holder = Holder.getHolder(view)
        // Tags the button with its row position, which is overwritten each time a recycled row is
        // bound again.
        holder.button?.tag = position

        BookListItemCreator.createForBook(
            BookListItemCreator.Style.STYLE_WIDE_LIMITED,
            BookListFragment.Mode.MODE_SHOW_HISTORY,
            position,
            view,
            book
        )

        return view
    }

    override fun onItemClicked(position: Int, book: Book?) {
        val intent = Intent(context, BooksWebActivity::class.java)
        intent.putExtra("webviewType", BooksWebActivity.WebViewType.Item)
        // A null book results in a null URL extra.
        intent.putExtra("bookUrl", book?.itemUrl)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.history_text)
        // The context is assigned only here, so getItemView and onItemClicked rely on onCreate
        // having run first.
        context = this

        retryButton?.visibility = View.GONE

        emptyView?.text = resources.getString(R.string.empty_history)

        // The sync dialog appears only while needsRefresh reports false, and setting the flag to
        // true straight afterwards keeps it from showing again while the flag stays set.
        if (CartUpdater.needsRefresh(this) == false) {
            AlertDialogHelper.showInfoDialog(
                getString(R.string.dialog_sync_cart),
                this
            )
            CartUpdater.setNeedsRefresh(this, true)
        }

        // status codes reported by the view model
        viewModel.getStatusCode().observe(this@BrowsingHistoryActivity) { status ->
            when (status) {
                1 -> {
                    emptyView?.text = getString(R.string.empty_history)
                }
                8 -> {
                    emptyView?.text = getString(R.string.list_loading)
                }
                // These four codes all show the same connection error dialog, and any other code
                // leaves the screen unchanged.
                2, 3, 5, 9 -> {
                    AlertDialogHelper.showErrorDialog(
                        getString(R.string.connecting_error),
                        this@BrowsingHistoryActivity
                    )
                }
                else -> {
                    // Do Nothing
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter()
        filter.addAction("historyRefresh")
        val localBroadcastMgr = LocalBroadcastManager.getInstance(this)
        localBroadcastMgr.registerReceiver(refreshReceiver, filter)

        RatTrackerHelper.trackPageView(RatTrackerHelper.RatPageType.NONE, "browseHistory", "browseHistory")
    }

    override fun onStop() {
        super.onStop()
        if (this.historyItemIds.size > 0) {
            // A copy is passed so that clearing the list on the next line cannot empty the
            // collection the view model received.
            viewModel.deleteBrowsingHistoryItem(ArrayList(this.historyItemIds))
            this.historyItemIds.clear()
        }

        val localMgr = LocalBroadcastManager.getInstance(this)
        localMgr.unregisterReceiver(refreshReceiver)
    }

    override fun loadData() {
        viewModel.getBrowsingHistoryList()
    }

    override fun onItemDeleted(position: Int, book: Book?) {
        // remove drops only the first matching ID, so a book opened twice and deleted once still
        // leaves one entry pending.
        this.historyItemIds.remove(book?.itemId)
    }

    override fun onItemOpened(position: Int, book: Book?) {
        this.historyItemIds.add(book?.itemId)
    }

    private class Holder private constructor(view: View?) {
        val button: Button? = view?.findViewById(R.id.button)

        init {
            // The holder caches itself in the view's tag, so getHolder can skip findViewById on
            // recycled rows.
            view?.tag = this
        }

        companion object {
            fun getHolder(view: View?): Holder {
                var result: Holder?
                result = view?.tag as? Holder
                if (result == null) {
                    result = Holder(view)
                }
                return result
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
