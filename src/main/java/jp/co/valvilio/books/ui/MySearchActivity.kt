/*
 * Shows the user's saved searches (Search rows) in a list, with swipe-to-flag removal and a
 * clear-all dialog. The base class drives the list: loadData fills viewModel.items, getItemView
 * binds each row through a cached Holder, and updateVisibility switches between the list and the
 * empty message. Swiping toggles a row's deleted flag in the database, and flagged rows are
 * removed only in onStop through Search.deleteFlagged. onRetry either redraws the empty message or
 * shows a confirm dialog, built once, whose positive button deletes every loaded search and resets
 * the list to empty.
 */
package jp.co.valvilio.books.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jp.co.valvilio.books.R
import jp.co.valvilio.books.db.Search
import jp.co.valvilio.books.utils.RatTrackerHelper

class MySearchActivity : Hilt_MySearchActivity<Search>() {

    /**
     * Built on the first onRetry call that finds data, then reused on later calls.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set to this activity in onCreate and used as the dialog and inflater context, so both rely
     * on onCreate having run first.
     */
    private var context: Context? = null

    override fun loadData() {
        // The safe cast leaves items null, not an empty list, if fetchAll returns something other
        // than a MutableList.
        viewModel.items.value = Search.fetchAll() as? MutableList<Search>
    }

    override fun updateVisibility() {
        countLabel?.text = resources.getQuantityString(R.plurals.items_cached, itemCount, itemCount)
        // Show/Hide empty view and retry button
        if (itemCount > 0 && listView?.visibility == View.GONE) {
            // There are items, but list is hidden
            retryButton?.text = getString(R.string.button_clear)
            // Taken only when there are items but the list is still hidden, e.g. after the empty
            // state was shown; if the list is already visible, only the count label and progress
            // bar change.
            emptyContainer?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            listView?.visibility = View.VISIBLE
        } else if (itemCount == 0) {
            retryButton?.text = getString(R.string.mysearch_empty_retry)
            emptyContainer?.visibility = View.INVISIBLE

            // Looks the empty view up again by android.R.id.empty before filling it with the
            // styled message.
            emptyView = findViewById<View>(android.R.id.empty) as TextView
            emptyView?.text = buildEmptyMessage()
            emptyView?.gravity = Gravity.CENTER
            emptyView?.visibility = View.VISIBLE
            listView?.visibility = View.GONE
        }
        progressBar?.visibility = View.GONE
    }

    override fun onRetry() {
        // Determine proper message
        val data = viewModel.items.value
        val list = data as? MutableList<*>
        // A null value fails the cast and falls through to the dialog branch, just as any
        // non-empty list does.
        if (list != null && list.size == 0) {

            // Empty state
            emptyContainer?.visibility = View.INVISIBLE
            emptyView?.text = buildEmptyMessage()
            emptyView?.gravity = Gravity.CENTER
            emptyView?.visibility = View.VISIBLE
            emptyView?.requestLayout()
        } else {
            if (dialog == null) {
                val builder = AlertDialog.Builder(context)
                dialog = builder.setTitle(context?.resources?.getString(R.string.alert_trim_title))
                        .setMessage(getString(R.string.alert_trim_message))
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.yes) { dia: DialogInterface, which: Int ->
                            onClearConfirmed(this, dia, which)
                        }
                        .setNegativeButton(android.R.string.no) { dia: DialogInterface, which: Int ->
                            onClearCancelled(dia, which)
                        }
                        .create()
            }
            dialog?.show()
        }
    }

    override fun getItemView(position: Int, search: Search?, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val holder: Holder
        // Inflate
        if (view == null) {
            val inflater: LayoutInflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.listitem_my_search, parent, false)
        }
        // Prepare deletion highlight
        listView?.recycle(view, position)
        // Rows are recycled, so translationX goes back to 0 for unflagged rows, while a flagged
        // row's swipe background is shifted right by its full width, e.g. a 360 px wide view gets
        // 360f.
        val indicator: View? = view?.findViewById(R.id.swipeBackground)
        indicator?.translationX = if (search != null && search.isDeleted && indicator != null) indicator.width.toFloat() else 0f
        // View Holder
        holder = Holder.from(view)

        // Bind data
        holder.button.tag = position
        // When search or a nested field is null, the templates below print the word null after the
        // label.
        holder.nameView.text = search?.keyword
        holder.genreView.text = "${getString(R.string.menu_genre)}: ${search?.genre?.booksGenreName}"
        holder.stockView.text = "${getString(R.string.settings_stock_title)}: ${search?.stockType?.let { getString(it.stringResource) }}"
        holder.sortView.text = "${getString(R.string.settings_sort_title)}: ${search?.sortType?.let { getString(it.stringResource) }}"

        return view!!
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onItemDeleted(position: Int, data: Search?) {
        // Clears the deleted flag, and onItemOpened sets it; neither removes the row, since
        // flagged rows are deleted only in onStop.
        Search.setDeletedFlag(data, false)
    }

    override fun onItemOpened(position: Int, data: Search?) {
        Search.setDeletedFlag(data, true)
    }

    override fun onItemClicked(position: Int, data: Search?) {
        val intent = Intent(context, SearchResultsActivity::class.java)
        // Passes the whole Search under Search.TAG, plus its keyword under the text extra.
        intent.putExtra(Search.TAG, data)
        intent.putExtra("text", data?.keyword)
        startActivity(intent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.menu_mysearch_title)
        context = this
    }

    override fun onStart() {
        RatTrackerHelper.trackPageView(RatTrackerHelper.RatPageType.NONE, "mySearch", "mySearch")
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()

        // Clear search items that were deleted
        Search.deleteFlagged()
    }

    /**
     * Callback for the clear history dialog's positive button.
     * @param activity The `MySearchActivity` that owns the dialog.
     * @param dialog The `DialogInterface` that hosted the click sequence event.
     * @param which The button that was clicked.
     */
    private fun onClearConfirmed(activity: MySearchActivity, dialog: DialogInterface, which: Int) {
        // The lambda passes this activity itself, so clearHistory runs on this same instance.
        activity.clearHistory()
    }

    /**
     * Callback for the clear history dialog's negative button.
     * @param dialog The `DialogInterface` that hosted the click sequence event.
     * @param which The button that was clicked.
     */
    private fun onClearCancelled(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun clearHistory() {
        // Deletes every search currently loaded, then posts an empty ArrayList so observers see an
        // empty list; if the cast fails, deleteSearches receives null.
        val data = viewModel.items.value
        val list = data as? MutableList<Search>
        Search.deleteSearches(list)
        viewModel.items.value = ArrayList()
    }

    private fun buildEmptyMessage(): SpannableString {
        // Determine proper message
        val message = getString(R.string.no_my_search_history_message)
        val empty = SpannableString(message)
        val icon: Drawable = resources.getDrawable(R.drawable.ico_clock)
        // Scales the icon to four fifths of its intrinsic size, e.g. 40 by 30 becomes 32 by 24.
        icon.setBounds(0, 0, icon.intrinsicWidth * 4 / 5, icon.intrinsicHeight * 4 / 5)
        val tab = message.indexOf("\t")
        if (tab > -1) {
            // The image replaces the tab and the one character after it (tab to tab + 2); with no
            // tab in the message, no icon is drawn.
            empty.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), tab, tab + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // Change color and size of the text parts depending on locale
        val loc = resources.configuration.locale.isO3Language
        if (loc.equals("jpn", ignoreCase = true)) {
            // For Japanese, characters 0 to 16 get the first style and characters 18 to the end
            // get the 0.7 size, while character 17 gets neither; setSpan throws if the message is
            // shorter than these offsets.
            empty.setSpan(ForegroundColorSpan(Color.parseColor("#ABABAB")), 0, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            empty.setSpan(RelativeSizeSpan(1f), 0, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            empty.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 18, empty.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            empty.setSpan(RelativeSizeSpan(.7f), 18, empty.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            // Other locales split at 29 instead: characters 0 to 28 stay at full size, character
            // 29 is unstyled and characters 30 onward are shown at 0.7.
            empty.setSpan(ForegroundColorSpan(Color.parseColor("#ABABAB")), 0, 29, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            empty.setSpan(RelativeSizeSpan(1f), 0, 29, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            empty.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 30, empty.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            empty.setSpan(RelativeSizeSpan(.7f), 30, empty.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return empty
    }

    private class Holder {
        val button: Button
        val nameView: TextView
        val genreView: TextView
        val stockView: TextView
        val sortView: TextView

        private constructor(view: View?) {
            // Each cast throws if the view is null or the id is missing, since a null result
            // cannot be cast to TextView.
            nameView = view?.findViewById<View>(R.id.line_1) as TextView
            genreView = view?.findViewById<View>(R.id.line_2) as TextView
            stockView = view?.findViewById<View>(R.id.line_4) as TextView
            sortView = view?.findViewById<View>(R.id.line_5) as TextView
            button = view?.findViewById<View>(R.id.deleteButton) as Button
            // Stored in the tag so that from can reuse it for a recycled row instead of repeating
            // the findViewById lookups.
            view?.tag = this
        }

        companion object {
            fun from(view: View?): Holder {
                return if (view?.tag is Holder) {
                    view.tag as Holder
                } else {
                    Holder(view)
                }
            }
        }
    }

    companion object {
        const val maxItems = 8
    }
}
