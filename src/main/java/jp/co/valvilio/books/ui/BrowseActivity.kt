/*
 * Runs the book browsing screen: a genre spinner, a genre banner, two pager-and-tab rows of which
 * only one is visible at a time, a notice banner, and deep-link and notification launches. The
 * current genre is held in mBookGenre and mirrored in BookDataHelper; the spinner, the banner and
 * tab visibility, and a local "refresh" broadcast all follow it through onGenreSelected. onCreate
 * restores the tab positions and the cart count, builds the pagers, and handles the launching
 * intent only on a fresh start. onStart requests the notice, and the LiveData observer then
 * redraws the banner. onResume starts the remote-config update check, and onPause stops it.
 */
package jp.co.valvilio.books.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.webkit.URLUtil
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.hilt.android.AndroidEntryPoint
import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.model.BookGenre
import jp.co.valvilio.books.ui.viewmodel.BrowseViewModel
import jp.co.valvilio.books.utils.RatTrackerHelper
import unnamed.ActivityBrowseBinding
import unnamed.AlertDialogHelper
import unnamed.BookDataHelper
import unnamed.CartUpdater
import unnamed.LoginManager
import unnamed.NoticeFragment
import unnamed.TutorialDialogFragment
import unnamed.TutorialHelper
import unnamed.UpdateHelper

/**
 * Hilt injects the activity through the generated base class, which also backs viewModels() with a
 * Hilt factory.
 */
@AndroidEntryPoint
class BrowseActivity : Hilt_BrowseActivity(), AdapterView.OnItemSelectedListener {
    /**
     * Holds the notice LiveData, which outlives configuration changes, so a rotation does not lose
     * the loaded notice.
     */
    private val viewModel: BrowseViewModel by viewModels()
    private lateinit var binding: ActivityBrowseBinding
    /**
     * Current search genre; its first three id characters are matched against
     * genreFilteringOptionsValue to find the spinner position.
     */
    private lateinit var mBookGenre: BookGenre
    /**
     * Genre id prefixes in the same order as the spinner names, so spinner position i maps to
     * genreFilteringOptionsValue[i].
     */
    private lateinit var genreFilteringOptionsValue: Array<String>

    // Tab titles
    private lateinit var tabsTopTitle: List<String>
    /**
     * Titles for the tab row shown inside a genre, parallel to the three pages of
     * RankingPagerAdapter.
     */
    private lateinit var tabsSubTitle: List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialize ViewBinding
        binding = ActivityBrowseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        // Setup Titles
        tabsTopTitle = listOf(
            resources.getString(R.string.all_rankings),
            resources.getString(R.string.campaign),
            resources.getString(R.string.browsing_history)
        )
        tabsSubTitle = listOf(
            resources.getString(R.string.all_rankings),
            resources.getString(R.string.preorder),
            resources.getString(R.string.newest)
        )

        // Setup Genre Logic
        mBookGenre = BookDataHelper.getSearchGenre(this)
        genreFilteringOptionsValue = resources.getStringArray(R.array.genre_filtering_options_value)

        // State Restoration & Initialization
        var topTabIndex = 0
        var subTabIndex = 0
        // Only a recreated activity has saved tab positions and a cart count; a fresh launch
        // starts both pagers on page 0.
        if (savedInstanceState != null) {
            topTabIndex = savedInstanceState.getInt("top_tab")
            subTabIndex = savedInstanceState.getInt("sub_tab")
            // Puts back the cart count saved in onSaveInstanceState so the badge survives
            // recreation.
            CartUpdater.setCartCount(this, savedInstanceState.getInt("cart_num"))
        }

        // Setup ViewPagers using Adapters
        binding.topTabPager.adapter = BooksPagerAdapter(this)
        binding.topTabPager.currentItem = topTabIndex
        // With three pages, a limit equal to the page count keeps every page alive once created,
        // so switching tabs does not rebuild them.
        binding.topTabPager.offscreenPageLimit = tabsTopTitle.size

        binding.subTabPager.adapter = RankingPagerAdapter(this)
        binding.subTabPager.currentItem = subTabIndex
        binding.subTabPager.offscreenPageLimit = tabsSubTitle.size

        // Setup TabLayouts
        TabLayoutMediator(binding.topTabLayout, binding.topTabPager) { tab, position ->
            tab.text = tabsTopTitle[position]
        }.attach()

        TabLayoutMediator(binding.subTabLayout, binding.subTabPager) { tab, position ->
            tab.text = tabsSubTitle[position]
        }.attach()

        // Show a one-time message when the last top tab is selected
        binding.topTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The last top tab is index tabsTopTitle.size - 1 = 2. The cart message appears on the
            // first selection by a logged-in user, and the stored flag keeps it from appearing
            // again.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (LoginManager.getInstance().isLoggedIn) {
                    if (tab.position == tabsTopTitle.size - 1 && CartUpdater.isMessageShown(this@BrowseActivity) == false) {
                        AlertDialogHelper.showAlert(
                            getString(R.string.cart_message),
                            this@BrowseActivity
                        )
                        CartUpdater.setMessageShown(this@BrowseActivity, true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Setup Genre Search Bar Spinner
        val spinnerAdapter = ArrayAdapter.createFromResource(
            this, R.array.genre_filter_names, android.R.layout.simple_spinner_item
        )
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.searchBar.genreList.apply {
            adapter = spinnerAdapter
            // Preselects the spinner from the stored genre. The listener is attached afterwards,
            // and onItemSelected ignores a position whose id equals the current prefix.
            val index = listOf(*genreFilteringOptionsValue).indexOf(mBookGenre.booksGenreId.substring(0, 3))
            setSelection(index, false)
            onItemSelectedListener = this@BrowseActivity
        }

        // Hide the search bar's text field and suggestion list
        binding.searchBar.edittextSearchbar.visibility = View.GONE
        binding.searchBar.suggestionRecyclerView.visibility = View.GONE

        // UI Visibility Logic
        updateBannerVisibility()

        // Handle Deep Links / Notifications (Intent processing)
        if (savedInstanceState == null) {
            // A recreated activity has already handled its intent, so it is processed only on a
            // fresh start to avoid repeating a deep-link launch.
            onNewIntent(intent)
        }

        // Notice banner
        viewModel.notice.observe(this) {
            // Fires whenever loadNotice publishes a value, including the value retained across
            // recreation.
            refreshNotice()
        }

        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        showTutorialIfNeeded()
        fetchNotice()
        // Clears any leftover query each time the screen becomes visible.
        searchEditText.setText("")
    }

    override fun onPause() {
        super.onPause()
        // Pairs with fetchRemoteConfig in onResume, so update checking runs only while the screen
        // is in the foreground.
        UpdateHelper.stopChecking()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Repeats the one-time cart message check after a successful result for request 1, in case
        // the last top tab is already selected.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val currentPos = binding.topTabLayout.selectedTabPosition
            if (currentPos == tabsTopTitle.size - 1 && CartUpdater.isMessageShown(this) == false) {
                AlertDialogHelper.showAlert(getString(R.string.cart_message), this)
                CartUpdater.setMessageShown(this, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        fetchRemoteConfig()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("top_tab", binding.topTabPager.currentItem)
        outState.putInt("sub_tab", binding.subTabPager.currentItem)
        outState.putInt("cart_num", CartUpdater.getCartCount(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Removes the preference entry from the menu built by the superclass; returning true keeps
        // the rest of the menu shown.
        menu.removeItem(R.id.preference)
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While the keyword list is hidden, Back sends the task to the background. Otherwise it
        // clears the text and hides the list, and false lets the key fall through.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isKeywordListHidden) {
                // With false, moveTaskToBack acts only when this activity is the root of its task.
                moveTaskToBack(false)
                true
            } else {
                searchEditText.setText("")
                hideKeywordList()
                false
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent)
        val action = intent.action
        val dataString = intent.dataString

        if (Intent.ACTION_VIEW == action && dataString != null) {
            val uri = Uri.parse(dataString)
            when {
                // indexOf(...) == 0 is a prefix test. Links under the rb path either open an item
                // or click the footer.
                dataString.indexOf("shop-books-app://books.example/rb/") == 0 -> {
                    if (dataString.indexOf("shop-books-app://books.example/rb/item?") == 0) {
                        // The item_id_cd query value is forwarded as "isbnjan" to open the item
                        // page in BooksWebActivity.
                        val isbnjan = uri.getQueryParameter("item_id_cd")
                        val webIntent = Intent(this, BooksWebActivity::class.java)
                        webIntent.putExtra("webviewType", BooksWebActivity.WebViewType.Item)
                        webIntent.putExtra("isbnjan", isbnjan)
                        startActivity(webIntent)
                        // Closes the browse screen so Back from the item page does not return
                        // here.
                        finish()
                    } else {
                        val footer = footerLayout
                        footer?.performClick()
                    }
                }

                // External URLs are opened only when the notification extra marks the launch and
                // the URL is valid; they go to whatever app handles ACTION_VIEW.
                isOpenedFromNotification(intent) && URLUtil.isValidUrl(uri.toString()) -> {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        }

        // A genre passed in the extras is applied after link handling, through the same path as a
        // spinner choice.
        val parcelableExtra = intent.getParcelableExtra<BookGenre>("genre")
        if (parcelableExtra != null) {
            onGenreSelected(parcelableExtra)
        }

        hideKeywordList()
    }


    /**
     * A fetch is allowed at most once every 3000 seconds. The defaults come from the XML resource
     * until fetched values are activated.
     */
    private fun fetchRemoteConfig() {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3000)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Passing the activity ties the listener to its lifecycle, so the callback is not
        // delivered after the activity stops. A failed fetch does nothing.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                // Starts the update check only when the fetched lowest_build_number exceeds the
                // fixed threshold.
                if (mFirebaseRemoteConfig.getDouble("lowest_build_number") > 3.2311E6) {
                    UpdateHelper.checkForUpdate(this)
                }
            }
        }
    }

    private fun fetchNotice() {
        viewModel.loadNotice()
    }

    /**
     * Shows the banner only for a notice with enable == true and a non-null summary. replace keeps
     * a single NoticeFragment in the container across repeated refreshes.
     */
    private fun refreshNotice() {
        val notice = viewModel.notice.value

        if (notice != null) {
            if (notice.enable == true && notice.summary != null) {
                val fragment = NoticeFragment.newInstance(notice)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()

                binding.noticeContainer.visibility = View.VISIBLE
            } else {
                binding.noticeContainer.visibility = View.GONE
            }
        } else {
            binding.noticeContainer.visibility = View.GONE
        }
    }

    private fun showTutorialIfNeeded() {
        if (TutorialHelper.shouldShow(this)) {
            val resId = TutorialHelper.layoutFor(this, R.array.tutorial)
            val dialog = TutorialDialogFragment.newInstance(resId)
            dialog.show(supportFragmentManager, "tutorial")
        }
    }

    /**
     * Example: if shouldShowBanner is true, genreBanner and the sub tab row become VISIBLE, and
     * the search bar and the top tab row become GONE; false gives the opposite.
     */
    private fun updateBannerVisibility() {
        binding.genreBanner.visibility =
            if (BookDataHelper.shouldShowBanner(this)) View.VISIBLE else View.GONE

        binding.searchBarContainer.visibility =
            if (BookDataHelper.shouldShowBanner(this)) View.GONE else View.VISIBLE

        // One tab row shows, its pager filling the screen: Ranking / Campaigns / History on all
        // genres, Ranking / Pre-order / New in a genre.
        binding.topTabLayout.visibility = binding.searchBarContainer.visibility
        binding.topTabPager.visibility = binding.searchBarContainer.visibility
        binding.subTabLayout.visibility = binding.genreBanner.visibility
        binding.subTabPager.visibility = binding.genreBanner.visibility
    }

    /**
     * A null intent or a missing extra yields false.
     */
    private fun isOpenedFromNotification(intent: Intent?): Boolean {
        return intent?.getStringExtra("from_notification") == "open_notification"
    }

    override fun showKeywordList() {
        super.showKeywordList()
        // Records a search page view each time the keyword list opens.
        RatTrackerHelper.trackPageView(RatTrackerHelper.RatPageType.SEARCH, "search", "search")
    }

    /**
     * Stores a non-null genre, then rereads it from BookDataHelper, so a null argument leaves
     * mBookGenre at the stored genre.
     */
    override fun onGenreSelected(genre: BookGenre?) {
        super.onGenreSelected(genre)
        searchEditText.setText("")
        genre?.let { BookDataHelper.setSearchGenre(this, it) }
        mBookGenre = BookDataHelper.getSearchGenre(this)
        // Sync the spinner selection with the new genre
        val spinner = binding.searchBar.genreList
        val index = listOf(*genreFilteringOptionsValue).indexOf(genre?.booksGenreId?.substring(0, 3))
        // This can call onItemSelected again. mBookGenre is already updated, so that call finds a
        // matching id and does nothing, which prevents a loop.
        spinner.setSelection(index)

        updateBannerVisibility()

        // Local receivers registered for the "refresh" action reload for the new genre.
        val refreshIntent = Intent().apply { action = "refresh" }
        LocalBroadcastManager.getInstance(this).sendBroadcast(refreshIntent)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedBookGenre =
            BookGenre.getCompleteBookGenreFromGenreId(resources.getStringArray(R.array.genre_filtering_options_value)[position])
        // Acts only when the chosen id differs from the current three-character prefix. For
        // example, choosing the entry already selected changes nothing and sends no tracking.
        if (!selectedBookGenre.booksGenreId.equals(
                mBookGenre.booksGenreId.substring(0, 3),
                ignoreCase = true
            )
        ) {
            BookDataHelper.setSearchGenre(this, selectedBookGenre)
            mBookGenre = selectedBookGenre
            suggestionAdapter.setGenreId(selectedBookGenre.booksGenreId)
            onGenreSelected(selectedBookGenre)
            // Click label is "top | g" followed by the genre id, for example "top | g" + "001".
            RatTrackerHelper.trackClick(
                RatTrackerHelper.RatPageType.TOP,
                "top",
                "top",
                "top | g" + selectedBookGenre.booksGenreId
            )
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    companion object
}
