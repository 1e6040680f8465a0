/*
 * An abstract activity shows a swipeable list whose rows come from the view model's
 * browsingHistory LiveData, read back as a list of T whenever a row is needed. onCreate binds the
 * views and wires the swipe listener and the adapter. It sets up the toolbar, calls reload, then
 * observes browsingHistory, processing and error to redraw the list, show or hide the progress
 * bar, and show error dialogs. Subclasses supply loadData and getItemView and may override the
 * open, delete, click and retry hooks. Between onStart and onStop, a local "refresh" broadcast
 * triggers another reload.
 */
package jp.co.valvilio.books.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fortysevendeg.swipelistview.SwipeListView
import com.fortysevendeg.swipelistview.SwipeListViewListener
import jp.co.valvilio.books.R
import jp.co.valvilio.books.ui.viewmodel.SwipeListViewActivityViewModel
import unnamed.AlertDialogHelper

abstract class SwipeListViewActivity<T> : AppCompatActivity() {
    val viewModel by viewModels<SwipeListViewActivityViewModel>()
    protected var emptyContainer: View? = null
    protected var retryButton: Button? = null
    protected var countLabel: TextView? = null
    protected var listView: SwipeListView? = null
    protected var progressBar: ProgressBar? = null
    protected var emptyView: TextView? = null
    protected var adapter: ItemAdapter? = null
    protected var items: MutableList<T> = ArrayList()

    /**
     * Counts rows from the view model's current browsingHistory value. A null value, or one that
     * is not a MutableList, counts as 0, so the adapter and the range checks see an empty list
     * until data arrives.
     */
    val itemCount: Int
        get() = (viewModel.browsingHistory.value as? MutableList<T>)?.size ?: 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.swipe_list_view_activity)
        countLabel = findViewById(R.id.count_label)
        emptyContainer = findViewById(R.id.empty_container)
        retryButton = emptyContainer?.findViewById(R.id.retry_button)
        progressBar = findViewById(R.id.progress_bar)
        emptyView = findViewById<TextView>(android.R.id.empty)
        listView = findViewById<SwipeListView>(android.R.id.list)?.also {
            it.setSwipeListViewListener(object : SwipeListViewListener {
                override fun onOpened(position: Int, toRight: Boolean) {
                    // Positions are checked against the live count: with 3 items, a callback for
                    // position 3 is dropped instead of indexing past the end.
                    if (position < itemCount) {
                        onItemOpened(
                            position, (viewModel.browsingHistory.value as? MutableList<T>)?.get(
                                position
                            )
                        )
                    }
                }

                // A dismissed row is only reported to onItemDeleted; any removal from the data is
                // left to the subclass.
                override fun onDismiss(position: Int, toRight: Boolean) {
                    if (position < itemCount) {
                        onItemDeleted(
                            position, (viewModel.browsingHistory.value as? MutableList<T>)?.get(
                                position
                            )
                        )
                    }
                }

                // Clicks are range-checked like open and dismiss, so a stale position is ignored.
                override fun onClickFrontView(position: Int) {
                    if (position < itemCount) {
                        onItemClicked(position, (viewModel.browsingHistory.value as? MutableList<T>)?.get(position))
                    }
                }

                // Drag movement needs no handling here.
                override fun onMove(position: Int, x: Float) {}
            })
        }

        // The adapter reads rows from the view model, not from the items field.
        adapter = ItemAdapter()
        listView?.adapter = adapter

        val toolbar = findViewById<Toolbar>(R.id.normal_toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeButtonEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_clear_white_24dp)

        // reload runs before the observers are attached. LiveData hands its latest value to a
        // newly registered active observer, so results published by loadData still reach the list.
        reload()

        // A null list is skipped and the previous rows stay on screen. A non-null list first
        // updates the count and visibility, then tells the adapter to redraw.
        viewModel.browsingHistory.observe(this, Observer { list ->
            if (list != null) {
                updateVisibility()
                adapter?.notifyDataSetChanged()
            }
        })

        // Only an explicit true shows the progress bar; false or null hides it.
        viewModel.processing.observe(this, Observer { loading ->

            if (loading == true) {
                progressBar?.visibility = View.VISIBLE
            } else {
                progressBar?.visibility = View.GONE
            }
        })
        // Each non-null error value opens a dialog; null is ignored.
        viewModel.error.observe(this, Observer { error ->
            if (error != null) {
                AlertDialogHelper.showError(error, this)
            }
        })
    }

    /**
     * The home/up button, shown with the clear icon, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Dispatches clicks by view id: the retry button goes to onRetry, and any of the three delete
     * ids closes that row's swipe before reporting the deletion.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.retry_button -> onRetry()
            R.id.delete, R.id.deleteButton, R.id.button -> {
                if (v.tag != null && (v.tag as Int) < itemCount) {
                    // The delete button carries its row position in its tag; a button without a
                    // tag, or with a position past the current list, is ignored.
                    val position = v.tag as Int
                    // Closes the swiped-open row before the item is reported as deleted.
                    listView?.closeAnimate(position)
                    onItemDeleted(
                        position, (viewModel.browsingHistory.value as? MutableList<T>)?.get(
                            position
                        )
                    )
                }
            }

            else -> {}
        }
    }

    protected abstract fun loadData()
    protected open fun updateVisibility() {
        // itemCount serves as both the plural quantity and the format argument, so 1 picks the
        // singular form with "1".
        countLabel?.text = resources.getQuantityString(
            R.plurals.browsing_history_count,
            itemCount, itemCount
        )
        // With items, the list and the empty container are switched on only when the list was
        // GONE, so repeated non-empty updates leave visibility alone. With zero items, both are
        // hidden and the empty text shows.
        if (itemCount > 0) {
            if (listView?.visibility == View.GONE) {
                emptyContainer?.visibility = View.VISIBLE
                listView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            }
        } else if (itemCount == 0) {
            emptyContainer?.visibility = View.GONE
            listView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        }
    }


    /**
     * Builds one row; item is null when browsingHistory is unset or not a list.
     */
    protected abstract fun getItemView(
        position: Int,
        item: T?,
        view: View?,
        container: ViewGroup?
    ): View

    open fun reload() {
        // Swiped-open rows are closed first, so an open state is not left on rows whose positions
        // change after loading.
        listView?.closeOpenedItems()
        loadData()
    }

    // Reloads on a "refresh" broadcast unless the sender marks it as coming from this screen
    protected val refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra defaults to true, so a broadcast without it reloads; only a sender that
            // sets it to false is skipped.
            if (intent.getBooleanExtra("didNotbroadcastInCurActivity", true)) {
                reload()
            }
        }
    }

    protected open fun onItemOpened(position: Int, item: T?) {}
    protected open fun onItemDeleted(position: Int, item: T?) {}
    protected open fun onItemClicked(position: Int, item: T?) {}
    protected open fun onRetry() {}
    override fun onStart() {
        super.onStart()
        var intentFilter = IntentFilter()
        // Registering here and unregistering in onStop limits refreshes to the time the screen is
        // started, and keeps each registration paired with one removal.
        intentFilter.addAction("refresh")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(refreshReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
    }

    inner class ItemAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return itemCount
        }

        override fun getItem(position: Int): T? {
            // No range check here; the list asks only for positions below getCount.
            return (viewModel.browsingHistory.value as? MutableList<T>)?.get(position)
        }

        override fun getItemId(position: Int): Long {
            // Row ids are plain positions, so an id follows the slot, not the item, across
            // reloads.
            return position.toLong()
        }

        override fun getView(
            position: Int,
            contentView: View?,
            container: ViewGroup?
        ): View {
            // Passes the recycled contentView through so getItemView can reuse it.
            return getItemView(
                position,
                (viewModel.browsingHistory.value as? MutableList<T>)?.get(position),
                contentView,
                container
            )
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
    }
}
