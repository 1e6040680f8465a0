/*
 * Provides a shared base screen with a genre drawer, a toolbar with an account submenu, cart and
 * push-history badges, and the login and logout flow. onCreate wires the views, drawer adapter,
 * drawer toggle, a local "refresh" receiver and a back callback, and onCreateOptionsMenu builds
 * the account items and draws the badges. Each onResume reloads the session through loadSession
 * and LoadSessionCallback and refreshes both counts. Menu actions that need login store a
 * NextActivity in pendingNext and start SSO login with request code 1; on success the Rz cookie is
 * fetched, broadcasts go out and the pending action runs. Logout uses request code 2 and clears
 * cookies and session state, and subclasses hook in through the open methods.
 */
package jp.co.valvilio.books.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.widget.ExpandableListView
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.volley.Request
import com.readystatesoftware.viewbadger.BadgeView

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.model.BookGenre
import jp.co.valvilio.books.api.model.BookSession
import jp.co.valvilio.books.api.model.HttpCookieParcelable
import jp.co.valvilio.books.ui.viewmodel.BaseActivityViewModel
import jp.co.valvilio.books.utils.RatTrackerHelper
import jp.co.valvilio.sdtd.user.NotLoggedInException
import jp.co.valvilio.sdtd.user.ui.PasswordLoginActivity
import jp.co.valvilio.sdtd.user.ui.SsoLoginActivity

import unnamed.ActionBarUtils
import unnamed.ActivityTracker
import unnamed.ApiResponse
import unnamed.BookDataHelper
import unnamed.BookGenreContentsRepository
import unnamed.CartUpdater
import unnamed.ErrorLogger
import unnamed.GenreSelectionListener
import unnamed.LoginManager
import unnamed.LogoutHelper
import unnamed.Logger
import unnamed.PauseHandler
import unnamed.SessionManager
import unnamed.StringUtils
import unnamed.TutorialDialogFragment
import unnamed.TutorialHelper
import unnamed.UserAgentProvider

@AndroidEntryPoint
open class BaseActivity : Hilt_BaseActivity(), GenreSelectionListener {

    companion object
    {
        // Tag for Logger.error when the session load fails with anything other than
        // NotLoggedInException.
        private val TAG: String = BaseActivity::class.java.simpleName

        // Navigation click on the toolbar. When isDrawerIndicatorEnabled is false the button acts as
        // "up" and the screen closes; when it is true nothing happens here.
        private fun onDrawerToggleClick(activity: BaseActivity, view: View){
            if (activity.drawerToggle != null) {
                val drawerToggle = activity.drawerToggle
                val drawerIndicatorEnabled = drawerToggle?.isDrawerIndicatorEnabled
                if (drawerIndicatorEnabled == false) {
                    activity.closeActivity()
                }
            }
        }
        // Footer clicks select BookDataHelper's default genre, so the drawer closes and the action
        // bar is redrawn through onGenreSelected.
        private fun onHeaderClick(activity: BaseActivity, view:View){
            activity.onGenreSelected(BookDataHelper.defaultGenre(activity))
        }

        // Runs as the refreshSession completion and restores the session only when BookDataHelper
        // reports a stored one.
        private fun checkLoginStatus(activity: BaseActivity) {
            if (BookDataHelper.hasStoredSession(activity)) {
                SessionManager.restoreSession(activity, null, null)
            }
        }
        private fun onBackInvoked(activity: BaseActivity) {
            activity.closeActivity()
        }

        // Clears the SessionManager session; used as the logout completion and when the session
        // load fails with NotLoggedInException.
        private fun clearLoginState() {
            SessionManager.clearSession(null, null)
        }


    }

    /**
     * Injected by Hilt and read only in onCreate after super.onCreate has run.
     */
    @Inject
    lateinit var bookNavigator: BookGenreContentsRepository //For passing on to category list adapter.

    /**
     * Looked up in onCreate; every use goes through a safe call, so a layout without this view is
     * tolerated.
     */
    private var drawerLayout: DrawerLayout? = null
    private var toolbar: Toolbar? = null

    private var drawerList: ExpandableListView? = null

    private var drawerAdapter: ExpandableCategoryListAdapter? = null

    /**
     * Read from BookDataHelper in onCreate and replaced by onGenreSelected; null or booksGenreId
     * "000" picks the launcher icon in updateActionBar.
     */
    private var currentGenre: BookGenre? = null
    /**
     * This and the next three items are set in onCreateOptionsMenu and stay null before the menu
     * is inflated, which is why updates use safe calls.
     */
    private var loginMenuItem: MenuItem? = null

    private var logoutMenuItem: MenuItem? = null
    private var memberInfoMenuItem: MenuItem? = null
    private var cartMenuItem: MenuItem? = null
    /**
     * updateMenuIcon does nothing while this is null.
     */
    private var optionsMenu: Menu? = null

    /**
     * Opened with ACTION_VIEW from menu item 90008.
     */
    private val couponUrl = "https://shop.store.example/event/coupon/index-sp.html"
    /**
     * Its badgeCount LiveData drives the push-history badge; loadBadgeCount runs on every resume
     * and after a successful login.
     */
    private val viewModel: BaseActivityViewModel by viewModels()

    /**
     * Subclasses can read the footer, but only this class assigns it.
     */
    protected var footerLayout: RelativeLayout? = null
        private set

    /**
     * Set by a successful session load, cleared by resetSession, and passed to MemberInfoActivity
     * under "MemberInfoSession".
     */
    protected var bookSession: BookSession? = null

    /**
     * Action to run after a successful login; openPendingActivity runs it and resets it to None,
     * and a cancelled login also resets it.
     */
    protected var pendingNext = NextActivity.None

    /**
     * Last cart count read by updateCartIcon.
     */
    private var badgeCount = 0

    /**
     * Cancelled and cleared in onDestroy.
     */
    private var pendingRequest: Request<*>? = null

    /**
     * Parsed as an Int in addCurrentToFavorite.
     */
    var userId: String? = null

    /**
     * Created in setupDrawerToggle; updateActionBar dereferences it with !!, so setupDrawerToggle
     * must run first.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
        get() = field
        set(value) {
            field = value
        }
    /**
     * Holds error messages while the screen is paused; onPause and onResume drive it.
     */
    protected val errorHandler = ErrorHandler()

    /**
     * Registered for the "refresh" action in onCreate and unregistered in onDestroy; each
     * broadcast calls onRefreshReceived.
     */
    private val refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onRefreshReceived()
        }
    }

    /**
     * The Cookie manager
     */
    val cookieManager: CookieManager? = CookieManager.getInstance()


    /**
     * Shows the icon with a count badge when numItem is non-zero and the plain icon at zero. It
     * does nothing until the options menu exists; onCreateOptionsMenu draws the count that arrived
     * before it.
     */
    private fun updateMenuIcon(numItem:Int, drawable: Int, menuId: Int) {
        if (optionsMenu != null) {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val myDrawable: Drawable?
            if (numItem != 0) {
                val lBadgeView = BadgeView(this)
                lBadgeView.setBadgeBackgroundColor(resources.getColor(R.color.white))
                lBadgeView.setTextColor(resources.getColor(R.color.errorColor))
                lBadgeView.badgePosition = BadgeView.POSITION_TOP_RIGHT
                lBadgeView.textSize = 20f
                lBadgeView.setBadgeMargin(0, 0)
                lBadgeView.text = StringUtils.formatLocalizedInteger(numItem)
                myDrawable = ActionBarUtils.createBadgedIcon(this, drawable, lBadgeView)
            } else {
                myDrawable = this.resources.getDrawable(drawable)
            }
            // The icon changes only when both the item and the drawable exist.
            val item = optionsMenu?.findItem(menuId)
            if (item != null && myDrawable != null) {
                item.setIcon(myDrawable)
            }
        }
    }

    /**
     * Called from the Rz cookie success callback after SSO login. Favourite opens MyListActivity,
     * AddToFavorite adds the userId bookmark, Cart and PurchaseHistory open BooksWebActivity with
     * the matching webviewType, and None does nothing.
     */
    private fun openPendingActivity(){
        when(pendingNext){
            NextActivity.Favourite -> startActivity(Intent(this, MyListActivity::class.java))
            NextActivity.AddToFavorite -> addCurrentToFavorite()
            NextActivity.Cart -> {
                val intent = Intent(this, BooksWebActivity::class.java)
                intent.putExtra( "webviewType", BooksWebActivity.WebViewType.Checkout)
                startActivity(intent)
            }
            NextActivity.PurchaseHistory -> {
                val intent = Intent(this, BooksWebActivity::class.java)
                intent.putExtra( "webviewType", BooksWebActivity.WebViewType.PurchaseHistory )
                startActivity(intent)
            }
            NextActivity.BrowsingHistory -> {
                startActivity(Intent(this, BrowsingHistoryActivity::class.java))
            }
            NextActivity.PushHistoryActivity -> {
                startActivity(Intent(this, PushHistoryActivity::class.java))
            }
            else -> {
            }
        }
        // Reset after dispatch so a later login does not repeat the same action.
        pendingNext = NextActivity.None
    }

    /**
     * Builds the intent to open [PasswordLoginActivity], which allows the user to login with
     * their ID and password.
     *
     * @return the configured [Intent]
     */
    private fun buildPasswordLoginIntent(): Intent
    {
        return PasswordLoginActivity.Builder(this).build()
    }



    /**
     * The toggle binds drawerLayout to the toolbar button; each time the drawer opens, it may show
     * the tutorial dialog when TutorialHelper allows, and it always tracks a navi page view.
     */
    private fun setupDrawerToggle() {
        drawerToggle = object : ActionBarDrawerToggle(this, drawerLayout,  toolbar, R.string.drawer_open, R.string.drawer_close) {

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)

                if (TutorialHelper.shouldShow(this@BaseActivity)) {
                    TutorialDialogFragment.newInstance(TutorialHelper.layoutFor(this@BaseActivity, R.array.tutorial)).show(this@BaseActivity.supportFragmentManager, "tutorial")
                }
                RatTrackerHelper.trackPageView(RatTrackerHelper.RatPageType.TOP, "navi", "navi")

            }

        }

        // With the drawer indicator turned off by hideDrawerToggle, the toolbar button closes the
        // screen instead of opening the drawer.
        drawerToggle?.setToolbarNavigationClickListener { view -> onDrawerToggleClick(this, view) }

    }

    /**
     * Re-reads the cart count on each call. Zero shows the plain cart icon, and any other value
     * shows a badge. Until the menu is inflated, cartMenuItem is null; onCreateOptionsMenu calls
     * this again.
     */
    protected fun updateCartIcon() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // onResume calls CartUpdater.update just before this read.
        badgeCount = CartUpdater.getCount(this)
        // Example: a count of 12 draws the cart icon with a badge reading 12, and 0 restores the
        // plain R.drawable.ic_cart.
        if (badgeCount != 0) {
            val badgeView = BadgeView(this)
            badgeView.setBadgeBackgroundColor(resources.getColor(R.color.white))
            badgeView.setTextColor(resources.getColor(R.color.errorColor))
            badgeView.badgePosition = BadgeView.POSITION_TOP_RIGHT
            badgeView.textSize = 20f
            badgeView.setBadgeMargin(0, 0)
            badgeView.text = StringUtils.formatLocalizedInteger(badgeCount)
            cartMenuItem?.setIcon(ActionBarUtils.createBadgedIcon(this,
                    R.drawable.ic_cart, badgeView))
        } else {
            cartMenuItem?.setIcon(resources.getDrawable(R.drawable.ic_cart))
        }

    }

    /**
     * Update the visibility of the menu items defined in root_menu.xml based on a logged in status.
     */
    protected fun updateMenuVisibility() {
        // The login item and the member info/logout items are kept mutually exclusive by the same
        // isLoggedIn check.
        loginMenuItem?.isVisible = !LoginManager.getInstance().isLoggedIn()
        memberInfoMenuItem?.isVisible = (LoginManager.getInstance().isLoggedIn())
        logoutMenuItem?.isVisible = LoginManager.getInstance().isLoggedIn()
    }

    /**
     * Expands the drawer group of the current genre.
     */
    override fun onGenresLoaded() {
        // Nothing is expanded when no genre is selected.
        if (currentGenre != null) {
            val index = drawerAdapter?.indexOfGenre(currentGenre!!)
            if (index ==   null ||  index != -1) {
                drawerList?.expandGroup(index!!)
            }
        }
    }

    /**
     * Reset the current session info.
     */
    protected open fun resetSession() {
        bookSession = null
        // Menus and the cart badge are redrawn so the logged-out state shows at once.
        updateMenuVisibility()
        updateCartIcon()
    }

    /**
     * Set up the initial actionbar icon/drawer toggle, etc
     */
    protected open fun updateActionBar() {
        // The listener is removed before it is added, so repeated calls do not register the toggle
        // twice.
        drawerLayout?.removeDrawerListener(drawerToggle!!)
        drawerLayout?.addDrawerListener(drawerToggle!!)
        // Turns the drawer indicator back on, undoing hideDrawerToggle.
        drawerToggle?.isDrawerIndicatorEnabled = true
        drawerToggle?.syncState()
        val ab = supportActionBar

        // Example: a genre with booksGenreId "000" shows the launcher icon and an empty title,
        // while any other genre shows ic_actionbar_icon and its booksGenreName.
        if (currentGenre == null || currentGenre?.booksGenreId == "000") {
            ab?.setIcon(R.drawable.ic_launcher)
            ab?.setTitle("")
        } else {
            ab?.setIcon(R.drawable.ic_actionbar_icon)
            ab?.setTitle(currentGenre?.booksGenreName as CharSequence?)
        }
    }



    /**
     * Closes the drawer, stores the genre through BookDataHelper so later screens read it back,
     * then redraws the drawer list and the action bar.
     */
    override fun onGenreSelected(genre: BookGenre?) {
        drawerLayout?.closeDrawer(Gravity.START)
        currentGenre = genre

        BookDataHelper.INSTANCE.setCurrentGenre(this, currentGenre)
        drawerAdapter?.notifyDataSetChanged()
        updateActionBar()

        // Example: booksGenreId "101" is tracked as "navi | g101", and a null genre yields "navi |
        // gnull" through string concatenation.
        RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.TOP, "navi", "navi", "navi | g" + currentGenre?.booksGenreId)
    }

    protected fun buildSsoLoginIntent(): Intent
    {
        // SSO login with the password-login intent handed over.
        return SsoLoginActivity.SsoLoginIntentBuilder(this)
            .setPasswordInputIntent(this.buildPasswordLoginIntent())
            .build()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the SSO login, 2 is the logout.
        when (requestCode) {
            1 -> if (resultCode == Activity.RESULT_OK) {
                updateMenuVisibility()
                // Refreshes the push-history badge for the newly logged-in user.
                viewModel.loadBadgeCount()
                // The notification setting is on by default, so a login registers the device as the setting does.
                if (BookDataHelper.shouldRegisterPush(this)) PushSettingDialog.applyRegistration(this, true)
                // After login the Rz cookie is fetched and copied into the WebView cookie store
                // for ".store.example"; the broadcasts and the pending action wait for this fetch.
                val lRzCallbackHandler: LogoutHelper.AuthCallback<ApiResponse<HttpCookieParcelable>> =
                    object : LogoutHelper.AuthCallback<ApiResponse<HttpCookieParcelable>> {
                        override fun onSuccess(response: ApiResponse<HttpCookieParcelable>?) {
                            // A null response leaves pendingNext queued and sends nothing.
                            if (response != null) {
                                val cookie = response.payload()?.toHttpCookie()
                                // If the payload or cookie is null, the string becomes "Rz=null".
                                val rzString = "Rz=${cookie?.value}"
                                cookieManager?.setCookie(".store.example", rzString)
                                sendRefreshBroadcast()
                                sendLoginLogoutBroadcast()
                                openPendingActivity()
                            }
                        }
                        override fun onFailure(e: Exception) {
                            // On failure every WebView cookie is removed, and pendingNext is not
                            // reset.
                            cookieManager?.removeAllCookies(null)
                        }
                  }

                LogoutHelper.fetch("books_Rz", lRzCallbackHandler)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Reset the pending action
                pendingNext = NextActivity.None
            }
            // Logout confirmed: the user agent, cookies, session and cart icon are cleared, and
            // listeners are then notified.
            2 -> if (resultCode == Activity.RESULT_OK) {
                UserAgentProvider.clear()
                cookieManager?.removeAllCookies(null)
                resetSession()
                BookDataHelper.INSTANCE.setCartIcon(this, cartMenuItem, 0)
                sendRefreshBroadcast()
                sendLoginLogoutBroadcast()

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // When the logout screen is cancelled, the session is refreshed instead of
                // cleared.
                refreshAfterLogin()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Logs out, opens the logout screen and clears the WebView cookies.
     */
    private fun logout()
    {
        // clearLoginState runs when SessionManager finishes, and the logout screen's result comes
        // back to onActivityResult as request code 2.
        SessionManager.logout(this,  { clearLoginState() }, null)
        startActivityForResult(BooksLogoutActivity.IntentBuilder(this).build(), 2)
        cookieManager?.removeAllCookies(null)
    }

    /**
     * Refreshes the session and restores it when one is stored.
     */
    protected fun refreshAfterLogin() {

        SessionManager.refreshSession( { checkLoginStatus(this) } , null)

    }

    /**
     * The order matters here: setupDrawerToggle must run before updateActionBar, which
     * dereferences drawerToggle with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the genre selected on an earlier screen.
        currentGenre = BookDataHelper.getCurrentGenre(this)
        drawerLayout = findViewById(R.id.drawer_layout)
        footerLayout = findViewById(R.id.footer_layout)

        drawerList = findViewById(R.id.left_drawer)


        // set child click listener (drawerAdapter handles the rest)
        drawerAdapter = ExpandableCategoryListAdapter(this, this, bookNavigator)
        drawerList?.setAdapter(drawerAdapter)
        drawerList?.setOnChildClickListener(drawerAdapter)

        footerLayout?.setOnClickListener { view -> onHeaderClick(this, view) };

        toolbar = findViewById(R.id.toolbar)

        this.setSupportActionBar(toolbar)
        var ab = supportActionBar

        // The home button is enabled so the drawer toggle, or the up action, receives toolbar
        // clicks.
        ab?.setDisplayHomeAsUpEnabled(true)
        ab = supportActionBar
        ab?.setHomeButtonEnabled(true)

        setupDrawerToggle()

        updateActionBar()

        val filter = IntentFilter()
        filter.addAction("refresh")
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter)
        registerBackCallback()

        // Each new badge count redraws the push-history icon; before the menu exists this is
        // skipped, and onCreateOptionsMenu draws the value later.
        viewModel.badgeCount.observe(this) { updateMenuIcon(it, R.drawable.ic_push_history, R.id.menu_push_history) }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.root_menu, menu)

        optionsMenu = menu
        // The account submenu is taken from position 3 of root_menu and cleared, so its items are
        // rebuilt on every inflate.
        val accountMenu = menu.getItem(3)
        var accountSubmenu = accountMenu?.getSubMenu()
        accountSubmenu?.clear()

        // Item ids 90000 to 90008 are handled in onOptionsItemSelected, and the stored item
        // references let updateMenuVisibility toggle them.
        memberInfoMenuItem = accountSubmenu?.add(1, 90001, 0, R.string.logout)

        loginMenuItem = accountSubmenu?.add(1, 90000, 0, R.string.login)

        accountSubmenu?.add(1, 90002, 1, getResources().getString(R.string.mysearches))
        accountSubmenu?.add(1, 90003, 2, R.string.myfavorites)
        accountSubmenu?.add(1, 90008, 3, getResources().getString(R.string.browsinghistory))
        accountSubmenu?.add(1, 90004, 4, R.string.search_history)

        accountSubmenu?.add(1, 90005, 5, R.string.orderhistory)

        accountSubmenu?.add(1, 90006, 6, R.string.help)
        logoutMenuItem = accountSubmenu?.add(1, 90007, 7, R.string.account)

        // Kept hidden here; updateMenuVisibility below shows them when logged in.
        logoutMenuItem?.isVisible = false
        memberInfoMenuItem?.isVisible = false

        cartMenuItem = menu.findItem(R.id.menu_cart)
        updateCartIcon()
        // Uses the last LiveData value, or 0 if none, so a count that loaded before the menu
        // existed is still drawn.
        updateMenuIcon(viewModel.badgeCount.value ?: 0, R.drawable.ic_push_history, R.id.menu_push_history)

        updateMenuVisibility()
        return true
    }

    override fun onDestroy() {
        // Detaches the activity so that queued errors are not shown on a destroyed screen.
        errorHandler.setActivity(null)

        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)

        if (pendingRequest != null) {
            pendingRequest?.cancel()
            pendingRequest = null
        }

        super.onDestroy()
    }

    /**
     * Reselects the stored genre so the drawer and action bar match it when this instance is
     * reused.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Update the left nav to the current selection
        onGenreSelected(BookDataHelper.getCurrentGenre(this))
    }

    /**
     * Used by both back callbacks and the toolbar up click; subclasses may override it to change
     * how the screen closes.
     */
    protected open fun closeActivity() {
        finish()
    }

    /**
     * Items either start a screen directly or set intent for the single startActivity at the end.
     * Items that need login record pendingNext and start SSO login when logged out; for example,
     * 90003 opens MyListActivity when logged in and otherwise stores Favourite for
     * openPendingActivity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()

        var intent: Intent? = null
        when (id) {
            90000 -> startLoginForResult()
            90001 -> {
                intent = Intent(this, MemberInfoActivity::class.java)
                // bookSession is null until a session load has succeeded.
                intent.putExtra("MemberInfoSession", bookSession)

            }
            90002 ->
                intent = Intent(this, MySearchActivity::class.java)
            90003 ->
                if (LoginManager.getInstance().isLoggedIn()) {
                    intent = Intent(this, MyListActivity::class.java)
                } else {
                    pendingNext = NextActivity.Favourite
                    startLoginForResult()
                }

            90004 ->
                intent = Intent(this, SearchHistoryActivity::class.java)
            90005 ->
                if (LoginManager.getInstance().isLoggedIn()) {
                    intent = Intent(this, BrowsingHistoryActivity::class.java)
                } else {
                    pendingNext = NextActivity.BrowsingHistory
                    startLoginForResult()
                }

            // Opens couponUrl outside the app with ACTION_VIEW.
            90008 ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(couponUrl)))

            90006 ->
                if (LoginManager.getInstance().isLoggedIn()) {
                    intent = Intent(this, BooksWebActivity::class.java)
                    intent.putExtra("webviewType", BooksWebActivity.WebViewType.PurchaseHistory)
                } else {
                    pendingNext = NextActivity.PurchaseHistory
                    startLoginForResult()
                }
            R.id.menu_cart ->
                if (LoginManager.getInstance().isLoggedIn()) {
                   intent = Intent(this, BooksWebActivity::class.java)
                    intent.putExtra("webviewType", BooksWebActivity.WebViewType.Checkout)
                } else {
                    pendingNext = NextActivity.Cart
                    startLoginForResult()
                }
            // Item 90007 runs logout.
            90007 ->logout()
            R.id.menu_about -> {
                intent = Intent(this, AboutActivity::class.java)
                RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.TOP, "top", "top", "top | help")
            }

            R.id.menu_search -> {
                startActivity(Intent(this, SearchResultsActivity::class.java))
                RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.TOP, "top", "top", "top | search")
            }

            R.id.menu_refresh -> {
                // This screen's own refreshReceiver also gets the broadcast, since it listens for
                // "refresh".
                sendRefreshBroadcast()
                RatTrackerHelper.trackClick(RatTrackerHelper.RatPageType.TOP, "top", "top", "top | refresh")
            }
            R.id.menu_push_history -> {
                if (LoginManager.getInstance().isLoggedIn()) {
                    intent = Intent(this, PushHistoryActivity::class.java)
                } else {
                    pendingNext = NextActivity.PushHistoryActivity
                    startLoginForResult()
                }
            }
        }

        if (intent != null) {
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Errors that arrive while paused are held until resume.
        errorHandler.pause()
    }


    override fun onResume() {
        super.onResume()
        errorHandler.resume()
        // The activity is attached before loadSession, so any error posted by the session callback
        // can be shown.
        errorHandler.setActivity(this)
        // Every resume reloads the session; success stores it, and failure either resets to logged
        // out or posts error 999.
        loadSession(createSessionCallback())

        // Updates the cart count before updateCartIcon reads it.
        CartUpdater.update(this)

        updateCartIcon()
        viewModel.loadBadgeCount()

    }

    override fun onStart() {
        super.onStart()
        ActivityTracker.onStart(this)
    }

    /**
     * Local broadcast sent after both login and logout; refreshReceiver does not listen to this
     * action.
     */
    private fun sendLoginLogoutBroadcast() {
        val intent = Intent()
        intent.action = "login_logout"
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Reaches the refreshReceiver of every BaseActivity that has run onCreate and not yet
     * onDestroy.
     */
    private fun sendRefreshBroadcast() {
        val intent = Intent()
        intent.action = "refresh"
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Restores the Rz cookie and adds the item with the stored id to the user's favorites.
     */
    private fun addCurrentToFavorite() {
        val lRzCallbackHandler: LogoutHelper.AuthCallback<ApiResponse<HttpCookieParcelable>> =
            object : LogoutHelper.AuthCallback<ApiResponse<HttpCookieParcelable>> {
                override fun onSuccess(response: ApiResponse<HttpCookieParcelable>?) {
                    val cookie = response?.payload()?.toHttpCookie()
                    // Writes the Rz cookie through CookieManager.getInstance() instead of the
                    // cookieManager field.
                    CookieManager.getInstance().setCookie(".store.example", "Rz=${cookie?.value}")
                    // Example: userId "42" adds bookmark 42, while a null userId or "abc" adds
                    // nothing.
                    userId?.let {
                        it.toIntOrNull()?.let {
                            BookDataHelper.addBookmark(this@BaseActivity, it, true)
                        }
                    }
                }

                override fun onFailure(e: Exception) {
                    // The failure is ignored here.
                }

            }

        LogoutHelper.fetch("books_Rz", lRzCallbackHandler)
    }

    /**
     * Load session info and report it to the given callback.
     */
    protected open fun loadSession(callback: LogoutHelper.AuthCallback<ApiResponse<BookSession>>) {
        // LoadSessionCallback checks for accounts first and only then fetches the "books" session
        // into callback.
        LogoutHelper.getAccounts(LoadSessionCallback(callback))
    }

    /**
     * Empty hook run for each "refresh" broadcast; subclasses override it to reload their content.
     */
    protected open fun onRefreshReceived(){

    }


    /**
     * loadSession callback
     */
    protected open fun createSessionCallback(): LogoutHelper.AuthCallback<ApiResponse<BookSession>>
    {
        return object : LogoutHelper.AuthCallback<ApiResponse<BookSession>> {
            override fun onSuccess(response: ApiResponse<BookSession>?) {
                // Each successful load also refreshes the session through refreshAfterLogin.
                refreshAfterLogin()
                val session = response?.payload()
                // A null payload keeps the previous bookSession.
                if (session != null) {
                    bookSession = session
                }

                updateMenuVisibility()
            }

            override fun onFailure(e: Exception) {
                when (e) {
                    is NotLoggedInException -> {
                        // With no account, the stored login is cleared and the logged-out menus
                        // are shown.
                        BaseActivity.clearLoginState()
                        resetSession()
                    }
                    else -> {
                        Logger.error(TAG, "Failed to authenticate.", e)
                        // Code 999 is the only what value ErrorHandler.processMessage acts on.
                        errorHandler.sendMessage(errorHandler.obtainMessage(999, e))
                        ErrorLogger.log(e)
                    }
                }
            }
        }
    }


    /**
     * storeMessage returns true for every message. processMessage shows only what 999 with an
     * Exception payload, through LogoutHelper.showError, and only while an activity is attached.
     */
    class ErrorHandler : PauseHandler() {
        /**
         * Set in onResume and cleared in onDestroy.
         */
        private var activity: Activity? = null

        override fun storeMessage(message: Message): Boolean {
            return true
        }

        override fun processMessage(message: Message) {
            activity?.let {
                if (message.what == 999 && message.obj is Exception) {

                    LogoutHelper.showError(it, message.obj as Exception)

                    ErrorLogger.log(message.obj as Exception)
                }
            }
        }

        fun setActivity(activity: Activity?) {
            this.activity = activity
        }
    }

    /**
     * With the indicator off, the toolbar button closes the screen through onDrawerToggleClick;
     * updateActionBar turns the indicator back on.
     */
    protected fun hideDrawerToggle(){
        drawerToggle?.isDrawerIndicatorEnabled = false
    }
    /**
     * Action deferred until login completes; None means nothing is pending.
     */
    protected enum class NextActivity {
        None,
        Cart,
        Favourite,
        AddToFavorite,
        PurchaseHistory,
        BrowsingHistory,
        PushHistoryActivity
    }
    /**
     * Request code 1 routes the result to the login branch of onActivityResult.
     */
    fun startLoginForResult(){
        val intent = buildSsoLoginIntent()
        startActivityForResult(intent, 1)
    }

    private fun registerBackCallback() {
        // From API 33 the platform back dispatcher is used. Older versions use a callback on
        // onBackPressedDispatcher. Both close the screen through closeActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT) { onBackInvoked(this) }
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeActivity()
                }
            })
        }
    }



}
