/*
 * Lists past search keywords, lets the user flag rows for deletion by swiping and clears all of
 * them through a confirm dialog. Each change to the keyword table sends a local keywordRefresh
 * broadcast, which refreshReceiver also receives while this activity is between onStart and
 * onStop. Flagged keywords are purged only in onDestroy. Tapping a row opens SearchResultsActivity
 * for that keyword with the current genre.
 */
package jp.co.valvilio.books.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.co.valvilio.books.R
import jp.co.valvilio.books.db.Keyword
import jp.co.valvilio.books.utils.RatTrackerHelper
import unnamed.BookDataHelper

class SearchHistoryActivity : Hilt_SearchHistoryActivity<Keyword>() {

    private var dialog: AlertDialog? = null
    private var context: Context? = null

    /**
     * Notify anyone who wants to hear that data should be updated.
     */
    private fun sendRefreshBroadcast() {
        // Sends the keywordRefresh action with the didNotbroadcastInCurActivity extra set to
        // false, through LocalBroadcastManager so it stays inside this app process.
        val broadcastIntent = Intent()
        broadcastIntent.putExtra("didNotbroadcastInCurActivity", false)
        broadcastIntent.action = "keywordRefresh"
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    override fun loadData() {
        // The true argument is passed as is; a result that is not a MutableList leaves items null.
        viewModel.items.value = Keyword.fetchKeywords(true) as? MutableList<Keyword>
    }

    override fun onRetry() {
        // The dialog is built on the first call and reused afterwards; it is shown even when the
        // list is already empty.
        if (dialog == null) {
            val builder = AlertDialog.Builder(context)
            dialog = builder.setTitle(context?.resources?.getString(R.string.alert_trim_title))
                    .setMessage(resources.getString(R.string.alert_trim_message))
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.yes) { dia: DialogInterface, which: Int ->
                        onClearConfirmed(
                                this, dia, which)
                    }
                    .setNegativeButton(android.R.string.no) { dia: DialogInterface, which: Int ->
                        onClearCancelled(dia, which)
                    }
                    .create()
        }
        dialog?.show()
    }

    override fun getItemView(position: Int, keyword: Keyword?, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val holder: Holder
        // Inflate
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.listitem_search_history, parent, false)
        }
        // Prepare deletion highlight
        listView?.recycle(view, position)
        val indicator = view?.findViewById<View>(R.id.swipeBackground)
        // Resets translationX on recycled rows and pushes a flagged row's swipe background right
        // by its own width.
        indicator?.translationX = if (keyword != null && keyword.isDeleted && indicator != null) indicator.width.toFloat() else 0f
        // View Holder
        holder = Holder.from(view)

        // Bind data
        holder.button.tag = position
        holder.keywordView.text = keyword?.name
        return view!!
    }

    override fun onItemDeleted(position: Int, data: Keyword?) {
        // Clears the flag (onItemOpened sets it) and broadcasts so other lists reflect the change;
        // the row stays in the table until onDestroy.
        Keyword.setDeletedFlag(data, false)

        // Refresh top list
        sendRefreshBroadcast()
    }

    override fun onItemOpened(position: Int, data: Keyword?) {
        Keyword.setDeletedFlag(data, true)

        // Refresh top list
        sendRefreshBroadcast()
    }

    override fun onItemClicked(position: Int, data: Keyword?) {
        val intent = Intent(this, SearchResultsActivity::class.java)
        // The genre is read from BookDataHelper at click time, not taken from the keyword.
        intent.putExtra("bookGenre", BookDataHelper.getCurrentGenre(this))
        intent.putExtra("text", data?.name)
        startActivity(intent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set page title in header
        title = resources.getString(R.string.menu_search_history_title)
        // The two text overrides below run after super.onCreate, so any views the base class sets
        // up there already exist; a null view is skipped by its safe call.
        context = this

        // Customize text to specific page
        retryButton?.text = resources.getString(R.string.button_clear)
        emptyView?.text = resources.getString(R.string.search_history_empty)
    }

    public override fun onDestroy() {
        // Deletion of flagged keywords waits until the activity is destroyed, so rows flagged by
        // swiping survive stops and restarts.
        super.onDestroy()

        // Clear keywords that were deleted
        Keyword.deleteFlagged()
    }

    override fun onStart() {
        super.onStart()

        // Add listener for refreshing data
        val filter = IntentFilter()
        filter.addAction("keywordRefresh")
        // The receiver is registered only while the activity is started and removed in onStop, so
        // this activity's own broadcasts reach refreshReceiver too.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter)
    }

    override fun onStop() {
        super.onStop()

        // Remove listener
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
    }

    private fun onClearConfirmed(activity: SearchHistoryActivity, dialog: DialogInterface, which: Int) {
        activity.clearHistory()
        RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.NONE, "top", "top", "top | clearSearchHistory")
    }

    private fun onClearCancelled(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    /**
     * Start from scratch and delete complete search history.
     */
    private fun clearHistory() {
        val data = viewModel.items.value
        val list = data as? MutableList<Keyword>
        // Deletes all loaded keywords, then posts an empty list so observers update, and
        // broadcasts the change.
        Keyword.deleteKeywords(list)
        viewModel.items.value = ArrayList()

        // Refresh top list
        sendRefreshBroadcast()
    }

    /**
     * Caches the views of a list row.
     */
    private class Holder private constructor(view: View?) {
        /**
         * Property initializers run before the init block, so both views are looked up before the
         * holder is stored in the tag; a null view or a missing id makes the cast throw.
         */
        val button: Button = view?.findViewById<View>(R.id.deleteButton) as Button
        val keywordView: TextView = view?.findViewById<View>(R.id.line) as TextView

        companion object {
            fun from(view: View?): Holder {
                return if (view?.tag is Holder) {
                    view.tag as Holder
                } else {
                    Holder(view)
                }
            }
        }

        init {
            view?.tag = this
        }
    }

}
