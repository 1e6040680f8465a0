/*
 * Loads a two-level genre tree in the background and feeds it to an ExpandableListView. On
 * construction, a coroutine on the main dispatcher fetches the top-level genres with "000" and
 * drops the hidden ones. It then fetches each group's children into a map keyed by the parent
 * genre ID. Only after that are the groups published and the listener told. Rows highlight the
 * entry whose ID matches BookDataHelper's current genre, and clicks on a group's button or on a
 * child go to the listener as a BookGenre.
 */
package jp.co.valvilio.books.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import java.text.NumberFormat
import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.model.BookGenre
import jp.co.valvilio.books.api.model.BookGenreContents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.BookDataHelper
import unnamed.BookGenreContentsRepository
import unnamed.ErrorLogger
import unnamed.GenreSelectionListener
import unnamed.HiddenGenres
import unnamed.Logger

/**
 * BookGenreContentsRepositoryを使用するExpandableListAdapterの実装.
 */
class ExpandableCategoryListAdapter(
        private val mContext: Context,
        private val mListener: GenreSelectionListener,
        booksGenreContentsServiceRepository: BookGenreContentsRepository?) : BaseExpandableListAdapter(), ExpandableListView.OnChildClickListener {

    /**
     * Top-level groups; empty until the init coroutine assigns them, so getGroupCount returns 0
     * before loading finishes.
     */
    private var genres: List<BookGenreContents>? = ArrayList()

    /**
     * Parent genre ID to visible children. A group whose child fetch threw has no entry, and one
     * whose fetch gave no array maps to null; either way getChildrenCount returns 0 for it.
     */
    private val childGenres: HashMap<String?, List<BookGenreContents>?> = HashMap()

    /**
     * A null contents or a null genreId makes the !! below throw NullPointerException. For example
     * "101" gives level 0 and "1001" gives level 1.
     */
    private fun toBookGenre(contents: BookGenreContents?): BookGenre {
        val bookGenre = BookGenre()
        bookGenre.booksGenreName = contents?.genreName
        bookGenre.booksGenreId = contents?.genreId
        // 4文字未満のIDは親ジャンル(0)、それ以外は子ジャンル(1)
        bookGenre.genreLevel = if (contents?.genreId?.length!! < 4) 0 else 1
        return bookGenre
    }

    /**
     * Looks up the group's children by its genre ID. It returns null when the group has no entry,
     * but throws for an out-of-range childPosition.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): BookGenreContents? {
        val group = genres?.get(groupPosition)
        val children = childGenres[group?.genreId]
        return children?.get(childPosition)
    }

    /**
     * Positions serve as IDs, which matches hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Inflates only when no recycled row is given; ChildHolder stores itself in the view tag so
     * the findViewById lookups run once per view.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        if (convertView == null) {
            val inflater = LayoutInflater.from(mContext)
            convertView = inflater.inflate(R.layout.list_item_category_child, parent, false)
        }
        if (genres != null) {
            val group = genres?.get(groupPosition)
            // With no children entry for the group, the row is returned without being filled.
            val children = childGenres[group?.genreId]
                    ?: return convertView
            val child = children[childPosition]
            val holder = convertView?.let { ChildHolder.from(it) }
            holder?.nameView?.text = child?.genreName
            // Uses locale grouping, so a count of 12345 shows as "(12,345)" in an English locale.
            holder?.countView?.text = String.format("(%s)",
                    NumberFormat.getInstance().format(child?.count))
            val genre = BookDataHelper.getCurrentGenre(mContext)
            // The background is set on every bind, so a recycled row that was highlighted goes
            // back to transparent.
            if (child?.genreId == genre.booksGenreId) {
                holder?.container?.setBackgroundColor(mContext.resources.getColor(R.color.rb_red_alpha50))
            } else {
                holder?.container?.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val group = genres?.get(groupPosition)
        val children = childGenres[group?.genreId]
        return children?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): BookGenreContents? {
        return genres?.get(groupPosition)
    }

    override fun getGroupCount(): Int {
        return genres?.size ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        if (convertView == null) {
            val inflater = LayoutInflater.from(mContext)
            convertView = inflater.inflate(R.layout.list_item_category_group, parent, false)
        }
        val holder = convertView?.let { GroupHolder.from(it) }
        val group = genres?.get(groupPosition)
        holder?.titleView?.text = group?.genreName
        // The listener is replaced on every bind so it captures this row's current groupPosition
        // rather than the one a recycled view was first bound to.
        holder?.buttonView?.setOnClickListener { v -> onGroupClick(groupPosition, v) }
        val iconView = convertView?.findViewById<ImageView>(R.id.indicatorIcon)
        if (iconView != null) {
            // INVISIBLE rather than GONE keeps the indicator's space, so titles stay aligned
            // across groups.
            if (group?.hasChild == true) {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(if (isExpanded) R.drawable.arw_up_gr_s else R.drawable.arw_down_gr_s)
            } else {
                iconView.visibility = View.INVISIBLE
            }
        }
        val genre = BookDataHelper.getCurrentGenre(mContext)
        if (group?.genreId == genre.booksGenreId) {
            // Clears the drawable and then sets the color; the other branch sets transparent and
            // then the selectable drawable, which replaces that color as the background.
            holder?.buttonView?.setBackgroundDrawable(null)
            holder?.buttonView?.setBackgroundColor(mContext.resources.getColor(R.color.rb_red_alpha50))
        } else {
            holder?.buttonView?.setBackgroundColor(Color.TRANSPARENT)
            holder?.buttonView?.setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.selectable_bounded))
        }
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Group clicks come only from the button listener set in getGroupView, not from the
     * ExpandableListView group-click callback.
     */
    private fun onGroupClick(position: Int, view: View) {
        val genre = toBookGenre(genres?.get(position))
        mListener.onGenreSelected(genre)
    }

    /**
     * Scans groups in order and returns the first group index where the genre is the group itself
     * or one of its children, or -1 if none match. Every entry goes through toBookGenre, so an
     * entry with a null ID throws.
     */
    fun indexOfGenre(genre: BookGenre?): Int {
        for (i in 0 until groupCount) {
            val g = getGroup(i)
            if (genre?.booksGenreId == toBookGenre(g).booksGenreId) {
                return i
            }
            for (j in 0 until getChildrenCount(i)) {
                val c = getChild(i, j)
                if (genre?.booksGenreId == toBookGenre(c).booksGenreId) {
                    return i
                }
            }
        }
        return -1
    }

    override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        val group = genres?.get(groupPosition)
        val children = childGenres[group?.genreId]
        val child = children?.get(childPosition)
        // A missing child makes the listener receive null; returning true marks the click as
        // handled.
        val genre = if (child != null) toBookGenre(child) else null
        mListener.onGenreSelected(genre)
        return true
    }

    /**
     * from returns the holder already in the view tag, or builds one, and the init block stores it
     * there.
     */
    private class GroupHolder private constructor(view: View) {
        companion object {
            fun from(view: View): GroupHolder {
                return if (view.tag is GroupHolder) {
                    view.tag as GroupHolder
                } else GroupHolder(view)
            }
        }

        val titleView: TextView = view.findViewById(R.id.title)
        val buttonView: View = view.findViewById(R.id.button)

        init {
            view.tag = this
        }
    }

    /**
     * Same tag caching as GroupHolder, for the child row's container, title and count views.
     */
    private class ChildHolder private constructor(view: View) {
        companion object {
            fun from(view: View): ChildHolder {
                return if (view.tag is ChildHolder) {
                    view.tag as ChildHolder
                } else ChildHolder(view)
            }
        }

        val container: ViewGroup = view.findViewById(R.id.container)
        val nameView: TextView = view.findViewById(R.id.title)
        val countView: TextView = view.findViewById(R.id.countText)

        init {
            view.tag = this
        }
    }

    companion object {
        /**
         * Log tag for errors caught while loading.
         */
        private val TAG = ExpandableCategoryListAdapter::class.java.simpleName
    }

    init {
        // Runs on the main thread, so the map, genres and notifyDataSetChanged are touched from
        // the UI thread. The child fetches run one after another, one per group.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val result = booksGenreContentsServiceRepository?.fetchGenres("000")
                val list = result?.array?.toMutableList()
                list?.removeAll(HiddenGenres.HIDDEN_GENREID_LIST)
                if (list != null) {
                    for (parent in list) {
                        val genreId = parent?.genreId
                        try {
                            // A failure here is logged and skipped, so the other groups still load
                            // and this group shows no children.
                            val children = booksGenreContentsServiceRepository?.fetchGenres(genreId)
                            val m = children?.array?.toMutableList()
                            m?.removeAll(HiddenGenres.HIDDEN_GENREID_LIST)
                            // Stores the filtered copy, or null when the response had no array.
                            childGenres[genreId] = m?.toList()
                        } catch (e: Throwable) {
                            Logger.error(TAG, "Error: " + e.message)
                            ErrorLogger.log(e)
                        }
                    }
                }
                // The groups are stored only after every child fetch has been tried, right before
                // the notification, so the list is refreshed once with groups and children
                // together, and onGenresLoaded fires after the data is in place.
                genres = list?.toList()
                notifyDataSetChanged()
                mListener.onGenresLoaded()
            } catch (e: Throwable) {
                Logger.error(TAG, "Error: " + e.message)
                ErrorLogger.log(e)
            }
        }
    }
}
