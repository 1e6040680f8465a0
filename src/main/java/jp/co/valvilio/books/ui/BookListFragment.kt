/*
 * Shows a grid of books, either a ranking or a browsing history depending on the mode in the
 * fragment arguments, with an optional banner image as the grid's header. onCreate reads the
 * arguments, picks layouts from the style, registers a local broadcast receiver and connects
 * BookListViewModel LiveData to the progress bar, empty text, login panel and grid. onCreateView
 * then inflates the chosen layout and attaches the header and GenreAdapter. The adapter reads the
 * view model's book list directly, so each update only needs notifyDataSetChanged. Taps on books
 * open a web screen and send a tracking event, and taps on the header row open the banner link.
 */
package jp.co.valvilio.books.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.co.valvilio.books.App
import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.io.BooksRankingContentsService
import jp.co.valvilio.books.api.model.Book
import jp.co.valvilio.books.ui.viewmodel.BookListViewModel
import jp.co.valvilio.books.ui.widget.HeaderGridView
import jp.co.valvilio.books.utils.RatTrackerHelper
import unnamed.AlertDialogHelper
import unnamed.BookDataHelper
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.Glide
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.request.target.Target
import unnamed.Logger
import unnamed.RankingRepository

/**
 * 本のリスト（ランキング・閲覧履歴）を表示するFragment
 */
class BookListFragment : InjectedFragment(), AdapterView.OnItemClickListener {
    /**
     * Scoped to this fragment, and holds the mode, ranking type, genre and every LiveData observed
     * in onCreate.
     */
    private val viewModel: BookListViewModel by viewModels()

    /**
     * Empty View
     */
    private lateinit var mEmptyView: TextView

    /**
     * GridViewのヘッダーとして利用するバナー画像
     */
    private lateinit var mnoImageView: ImageView

    /**
     * 商品
     */
    private lateinit var mGenreAdapter: GenreAdapter

    private var book: Book? = null
    /**
     * Chooses tile or grid layouts in onCreate and is passed to BookListItemCreator for every
     * cell.
     */
    private lateinit var mStyle: BookListItemCreator.Style

    lateinit var viewModelFactory: RankingRepository

    /**
     * Both layout ids stay 0 until onCreate picks them from mStyle, so onCreateView and getView
     * rely on onCreate having run first.
     */
    private var listLayoutRes: Int = 0
    private var itemLayoutRes: Int = 0

    private lateinit var mProgressBar: ProgressBar

    /**
     * 非ログイン時のパネル
     */
    private lateinit var mNotLoginPage: RelativeLayout

    /**
     * The root is inflated without a parent because the fragment framework attaches the returned
     * view itself.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(listLayoutRes, null) as ViewGroup
        mProgressBar = rootView.findViewById(R.id.progress)
        mEmptyView = rootView.findViewById(android.R.id.empty)
        mNotLoginPage = rootView.findViewById(R.id.login_panel)
        val loginButton = mNotLoginPage.findViewById<View>(R.id.login_button)
        loginButton?.setOnClickListener(onLoginButtonClickListener)

        mGridView = rootView.findViewById(android.R.id.list)
        mGridView.onItemClickListener = this
        mGenreAdapter = GenreAdapter()
        (mnoImageView.parent as? ViewGroup)?.removeView(mnoImageView)
        // mnoImageView is created once in onCreate and outlives each view hierarchy, so it is
        // detached from any earlier grid before being added again as this grid's header.
        mGridView.addHeaderView(mnoImageView)
        mGridView.adapter = mGenreAdapter
        return rootView
    }

    /**
     * Pairs with the registration in onCreate, so the receiver lives for the whole fragment
     * lifetime, not just while a view exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(refreshReceiver) }
    }

    /**
     * 本の一覧を表示するGridView
     */
    private lateinit var mGridView: HeaderGridView

    private lateinit var onLoginButtonClickListener: View.OnClickListener

    /**
     * 画面初期化時の処理
     * @param savedInstanceState Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built here rather than in onCreateView so the same banner view survives view recreation;
        // it stays visible until the mnoBanner observer decides otherwise.
        mnoImageView = ImageView(activity)
        mnoImageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // mStyle is assigned only inside this block and read just below, so the fragment must be
        // created with arguments that carry a non-null style, as newInstance does.
        arguments?.let {
            mStyle = requireArguments().getSerializable(ARG_STYLE) as BookListItemCreator.Style
            viewModel.mode.value = requireArguments().getSerializable(ARG_MODE) as Mode?
            book = requireArguments().getParcelable(ARG_ULTRA)
            viewModel.rankingType.value =
                requireArguments().getSerializable(ARG_RANKING_TYPE) as BooksRankingContentsService.RankingType?
        }
        // Stored so refreshGenreIfNeeded can skip NEW and PREORDER rankings on the top genre.
        viewModel.genre.value = BookDataHelper.getCurrentGenre(App.getInstance())
        // Only STYLE_TILE uses the tile layouts; every other style falls back to the grid layouts.
        when (mStyle) {
            BookListItemCreator.Style.STYLE_TILE -> {
                listLayoutRes = R.layout.fragment_book_tile_list
                itemLayoutRes = R.layout.fragment_book_tile_list_item
            }

            else -> {
                listLayoutRes = R.layout.fragment_book_grid_list
                itemLayoutRes = R.layout.fragment_book_grid_list_item
            }
        }
        // "refresh" and "login_logout" are always received, while "historyRefresh" is added only
        // for history mode.
        val filter = IntentFilter().apply {
            addAction("refresh")
            addAction("login_logout")
        }
        // 閲覧履歴モードの場合は、閲覧履歴の更新用Actionを追加
        if (viewModel.mode.value == Mode.MODE_SHOW_HISTORY) {
            filter.addAction("historyRefresh")
        }
        activity?.let { LocalBroadcastManager.getInstance(it).registerReceiver(refreshReceiver, filter) }

        // Does nothing if the host activity is not a BaseActivity.
        onLoginButtonClickListener = View.OnClickListener {
            (activity as? BaseActivity)?.startLoginForResult()
        }

        // Initial load; results arrive later through the books observer below.
        refreshGenreIfNeeded()

        // The resulting login state arrives through the loggedIn observer, which only acts in
        // history mode.
        viewModel.refreshLoginState(true)

        // These observers use views created in onCreateView; with the fragment as lifecycle owner
        // they deliver only once it is started, which is after the view exists.
        viewModel.books.observe(this) { items ->
            items?.let {
                // The adapter reads viewModel.books itself, so a notification is enough; an empty
                // list hides the whole grid, banner header included, and shows the empty text.
                mGenreAdapter.notifyDataSetChanged()
                // Adapterにデータを更新する
                if (items.size == 0) {
                    // Emptyを表示する
                    mEmptyView.visibility = View.VISIBLE
                    mGridView.visibility = View.GONE
                } else {
                    mEmptyView.visibility = View.GONE
                    mGridView.visibility = View.VISIBLE
                }
            }
        }

        viewModel.error.observe(this) { error ->
            error?.let {
                mEmptyView.text = AlertDialogHelper.getErrorMessage(it, activity)
            }
        }

        // Applies only in history mode: for example code 8 sets error_013, codes 2, 3, 5 and 9
        // share error_050, and any other code leaves the current text unchanged.
        viewModel.statusCode.observe(this) { statusCode ->
            if (viewModel.mode.value == Mode.MODE_SHOW_HISTORY) {
                when (statusCode) {
                    1 -> {
                        mEmptyView.text = getString(R.string.error_083)
                    }
                    2, 3, 5, 9 -> {
                        mEmptyView.text = getString(R.string.error_050)
                    }
                    8 -> {
                        mEmptyView.text = getString(R.string.error_013)
                    }
                }
            }
        }

        // A null value counts as not loading and hides the progress bar.
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading == true) {
                mProgressBar.visibility = View.VISIBLE
            } else {
                mProgressBar.visibility = View.GONE
            }
        }

        // In history mode, being logged out hides the empty text and grid behind the login panel,
        // while being logged in only hides the panel and leaves grid visibility to the books
        // observer.
        viewModel.loggedIn.observe(this) { isLoggedIn ->
            if (viewModel.mode.value == Mode.MODE_SHOW_HISTORY) {
                if (isLoggedIn == true) {
                    mNotLoginPage.visibility = View.GONE
                } else {
                    mNotLoginPage.visibility = View.VISIBLE
                    mEmptyView.visibility = View.GONE
                    mGridView.visibility = View.GONE
                }
            }
        }

        // Sets the default empty text per mode, with error_074 used for a null mode; statusCode
        // and error may later replace it.
        viewModel.mode.observe(this) { mode->
            mEmptyView.text = when (mode) {
                Mode.MODE_SHOW_RANKING -> getString(R.string.error_071)
                Mode.MODE_SHOW_HISTORY -> getString(R.string.error_083)
                else -> getString(R.string.error_074)
            }

        }
        viewModel.mnoBanner.observe(this) { mnoBanner->
            if (mnoBanner != null) {
                mnoImageView.visibility = View.VISIBLE
                val request: DrawableRequestBuilder<String> = Glide.with(activity).load(mnoBanner.imageURL)
                    .listener(object : RequestListener<String, GlideDrawable> {
                        override fun onException(
                            e: Exception?,
                            model: String?,
                            target: Target<GlideDrawable>?,
                            isFirstResource: Boolean
                        ): Boolean = false

                        // Notifying the adapter lets the grid lay out the header again at the
                        // loaded image's size; returning false, like in onException, leaves Glide
                        // to set the drawable or error as it normally would.
                        override fun onResourceReady(
                            resource: GlideDrawable?,
                            model: String?,
                            target: Target<GlideDrawable>?,
                            isFromMemoryCache: Boolean,
                            isFirstResource: Boolean
                        ): Boolean {
                            mGenreAdapter.notifyDataSetChanged()
                            return false
                        }
                    })

                request.into(mnoImageView)

            } else {
                // Without a banner the header collapses, and the adapter is notified so the grid
                // re-lays out.
                mnoImageView.visibility = View.GONE
                mGenreAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Genreのリストを更新
     */
    fun reloadGenre() {
        // Re-reads the genre first so the skip rule in refreshGenreIfNeeded judges the current
        // genre.
        viewModel.genre.value = BookDataHelper.getCurrentGenre(App.getInstance())
        refreshGenreIfNeeded()
    }

    /**
     * Genre対応のRat Pageidを作成する
     *
     * @return Rat Page Id
     */
    private fun buildRatPageId(): String? {
        // In all-genre mode only the mode matters; otherwise the id is built from the genre id and
        // ranking type, e.g. genre id 101 with NEW gives "g101:new", and any other type gives
        // null.
        return if (BookDataHelper.INSTANCE.isAllGenre(requireActivity())) {
            if (viewModel.mode.value == Mode.MODE_SHOW_RANKING) {
                "top"
            } else if (viewModel.mode.value == Mode.MODE_SHOW_HISTORY) {
                "top:browseHistory"
            } else {
                null
            }
        } else {
            val result = StringBuilder()
            val type = viewModel.rankingType.value
            if (type != null && type == BooksRankingContentsService.RankingType.PREORDER) {
                result.append('g').append(BookDataHelper.getCurrentGenre(activity).booksGenreId).append(":preorder").toString()
            } else if (type != null && type == BooksRankingContentsService.RankingType.NEW) {
                result.append('g').append(BookDataHelper.getCurrentGenre(activity).booksGenreId).append(":new").toString()
            } else if (type != null && type == BooksRankingContentsService.RankingType.ALL) {
                result.append('g').append(BookDataHelper.getCurrentGenre(activity).booksGenreId).append(":ranking").toString()
            } else {
                null
            }
        }
    }


    /**
     * Modeとランキング種別に応じて一覧を読み込む
     * 新着・予約のランキングはトップGenre以外の場合のみ読み込む
     */
    private fun refreshGenreIfNeeded() {
        // History mode only syncs the login cookie; ranking mode loads rankings, except NEW and
        // PREORDER on a top genre.
        when (viewModel.mode.value) {
            Mode.MODE_SHOW_HISTORY -> {
                viewModel.syncLoginCookie()
            }
            Mode.MODE_SHOW_RANKING -> {
                when (viewModel.rankingType.value) {
                    BooksRankingContentsService.RankingType.NEW, BooksRankingContentsService.RankingType.PREORDER -> {
                        // A null genre makes this comparison false, so NEW and PREORDER are
                        // skipped until a genre is known.
                        if (viewModel.genre.value?.isTopGenre() == false) {
                            viewModel.loadRankings()
                        }
                    }

                    else -> {
                        // ALL, any other ranking type and a null type always load.
                        viewModel.loadRankings()
                    }
                }
            }
            else -> {
                // A null mode reaches this branch and loads nothing.
                Logger.log(TAG, "Invalid mode detected")
            }
        }
    }

    /**
     * With a header, grid positions start with a full header row: for 3 columns and 1 header,
     * positions 0 to 2 open the banner and position 5 maps to item 5 - 1*3 = 2.
     */
    override fun onItemClick(parent: AdapterView<*>?, v: View, position: Int, id: Long) {
        var position = position
        val headerCount = mGridView.headerViewCount
        val hasHeader = headerCount > 0
        val headerColumnCount = mGridView.numColumns

        if (position < headerColumnCount && hasHeader) {
            // maybe (null) is return, but it is rare case.
            val mnoBanner = viewModel.mnoBanner.value

            val mnoBannerIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mnoBanner?.url))
            startActivity(mnoBannerIntent)
            // The banner click is reported only while the fragment is attached to a context.
            if(context != null) {
                viewModel.onBannerClicked()
            }
            return
        }

        if (hasHeader) {
            position -= headerCount * headerColumnCount
        }

        // 1. Itemを取得
        val item = mGenreAdapter.getItem(position)

        // 2. 詳細画面に遷移する
        val intent = Intent(activity, BooksWebActivity::class.java)
        // Opens the item page in BooksWebActivity with the book URL added below.
        intent.putExtra("webviewType", BooksWebActivity.WebViewType.Item)

        // 3. ユーザーのアクションを送信する
        if (BookDataHelper.INSTANCE.isAllGenre(requireActivity())) {
            // In all-genre mode the labels are fixed per mode, and a null mode sends no event.
            if (viewModel.mode.value == Mode.MODE_SHOW_HISTORY) {
                RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.TOP, "top", "top", "top | browseHistory")
            } else if (viewModel.mode.value == Mode.MODE_SHOW_RANKING) {
                RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.TOP, "top", "top", "top | ranking")
            }
        } else {
            // buildRatPageId is called twice, giving for example page id "g101:new" and label
            // "g101:new | ranking".
            RatTrackerHelper.trackClick(
                RatTrackerHelper.RatPageType.TOP,
                buildRatPageId(),
                "genreTop",
                buildRatPageId() + " | ranking"
            )
        }
        intent.putExtra("bookUrl", item?.itemUrl)
        startActivity(intent)
    }

    /**
     * Keeps no copy of the data; count, items and ids are read live from viewModel.books on every
     * call.
     */
    inner class GenreAdapter : BaseAdapter() {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            // Every cell uses the same itemLayoutRes, so any recycled view can be reused as is.
            val view = convertView ?: (LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false))
            val book = getItem(position)
            BookListItemCreator.createForBook(mStyle, viewModel.mode.value, position, view, book)
            return view
        }

        override fun getItem(position: Int): Book? {
            return viewModel.books.value?.get(position)
        }

        override fun getCount(): Int {
            return viewModel.books.value?.size ?: 0
        }

        override fun getItemId(position: Int): Long {
            // Uses the book's hashCode as a row id, and 0 when there is no book at that position.
            return getItem(position)?.hashCode()?.toLong() ?: 0
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it may also fire while no view
     * exists.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Checks the mode again, although the filter adds "historyRefresh" only in history
            // mode.
            if (intent.action == "historyRefresh") {
                if (viewModel.mode.value == Mode.MODE_SHOW_HISTORY) {
                    reloadGenre()
                }
            } else if (intent.action == "login_logout") {
                viewModel.refreshLoginState(true)
            } else {
                // Handles "refresh" and any other action that gets through the filter by reloading
                // and scrolling the grid to position 1.
                reloadGenre()
                mGridView.smoothScrollToPosition(1)
            }
        }
    }

    /**
     * The argument may also be null, which the when branches of this class route to their else
     * cases.
     */
    enum class Mode {
        MODE_SHOW_RANKING,
        MODE_SHOW_HISTORY
    }

    companion object {
        private val TAG = BookListFragment::class.java.simpleName

        /**
         * 本のリスト表示スタイル
         */
        private const val ARG_STYLE = "style"
        /**
         * Argument keys shared by newInstance and onCreate.
         */
        private const val ARG_MODE = "mode"
        private const val ARG_ULTRA = "book"
        private const val ARG_RANKING_TYPE = "rankingType"

        /**
         * Fragmentのインスタンスを取得する
         *
         * @param style スタイル
         * @param mode  ランキングか閲覧履歴か
         * @param rankingType ランキング種別
         * @return BookListFragment
         */
        fun newInstance(
            style: BookListItemCreator.Style?,
            mode: Mode?,
            rankingType: BooksRankingContentsService.RankingType?
        ): BookListFragment {
            // Stores style, mode and ranking type but no book, so the ARG_ULTRA read in onCreate
            // finds nothing for fragments built here.
            val fragment = BookListFragment()
            val args = Bundle()
            args.putSerializable(ARG_STYLE, style)
            args.putSerializable(ARG_MODE, mode)
            args.putSerializable(ARG_RANKING_TYPE, rankingType)
            fragment.arguments = args
            return fragment
        }
    }
}
