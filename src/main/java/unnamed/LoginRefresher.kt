package unnamed

import android.app.Activity
import jp.co.valvilio.sdtd.user.ui.PasswordLoginActivity

/** Asks a logged-in user to log in again, so a web login form can be filled in with the result. */
object LoginRefresher {
    /** Request code of the login started here; its result carries the credentials to fill in. */
    const val REQUEST_CODE = 4

    /**
     * Starts the password login for [REQUEST_CODE] when logged in and none is pending yet.
     * Returns whether a login is pending now.
     */
    @JvmStatic
    fun refreshIfLoggedIn(pending: Boolean, activity: Activity, tag: String): Boolean {
        if (pending || !LoginManager.getInstance().isLoggedIn) {
            return pending
        }
        Logger.debug(tag, "login again to fill in the web login form")
        activity.startActivityForResult(PasswordLoginActivity.Builder(activity).build(), REQUEST_CODE)
        return true
    }
}
