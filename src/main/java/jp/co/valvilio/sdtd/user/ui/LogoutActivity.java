/*
 * Asks the user to confirm logging out of the app while a session is logged in, and finishes at
 * once if not. A receiver registered in onCreate and unregistered in onDestroy listens for a
 * logout broadcast scoped to this package and closes the activity with RESULT_OK. Cancel closes
 * with RESULT_CANCELED. Confirm hands off to LogoutHelper.logout and does not finish the activity
 * itself, leaving that to the receiver.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import unnamed.LayoutIds;
import unnamed.LoginManager;
import unnamed.LogoutHelper;
import unnamed.ResourceIds;

public class LogoutActivity extends FragmentActivity {

    /**
     * With the package scheme and authority added in LogoutReceiver, only intents with this action
     * and data package:<this app's package> match.
     */
    private static final String SECURE_BROADCAST_LOGOUT_INTENT_ACTION = "jp.co.valvilio.sdtd.user.APP_LOGOUT";

    private LogoutReceiver receiver;

    private androidx.appcompat.app.AlertDialog logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.user__logout_main_view);
        // Registered before the login check so the unregister in onDestroy pairs with it even when
        // finish is called right away.
        receiver = new LogoutReceiver(this);
        receiver.register();
        // Calling finish here still leads to onDestroy, which unregisters the receiver.
        if (!LoginManager.getInstance().getSession().isLoggedIn()) {
            // nothing to do!
            finish();
        }
    }

    @Override
    public void onDestroy() {
        receiver.unregister();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked again on each start, since the session may have changed while the activity was
        // stopped.
        if (!LoginManager.getInstance().getSession().isLoggedIn()) {
            // nothing to do!
            finish();
        } else if (logoutDialog == null || !logoutDialog.isShowing()) {
            showLogoutDialog(getIntent());
        }
    }

    private void showLogoutDialog(Intent intent) {

        // The optional "appName" extra names the app in the message; without it the application
        // label from the package manager is used.
        CharSequence appName = intent.getCharSequenceExtra("appName");

        if (appName == null) {
            appName = getApplicationInfo().loadLabel(getPackageManager());
        }

        // setCancelable(false) stops back presses and outside touches from dismissing it, so only
        // the two buttons close it.
        logoutDialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(getString(ResourceIds.user__logout_app_title))
                .setMessage(getString(ResourceIds.user__logout_app_message, appName))
                .setCancelable(false)
                .setPositiveButton(getString(ResourceIds.user__logout), (dialog, which) -> onLogoutConfirmed(dialog, which) )
                .setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> onCancelClicked(dialog, which))
                .show();
    }

    /**
     * Static and ignores its arguments; it passes null to logout.
     */
    private static void onLogoutConfirmed(final DialogInterface dialog, final int which) {
        LogoutHelper.logout(null);
    }

    private void onCancelClicked(final DialogInterface dialog, final int which) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Holds the activity weakly so registration does not keep it alive; the registered flag makes
     * repeated register or unregister calls do nothing, since unregistering an unregistered
     * receiver throws IllegalArgumentException.
     */
    private static class LogoutReceiver extends BroadcastReceiver {
        private final WeakReference<LogoutActivity> activityRef;
        private final IntentFilter filter;
        private boolean registered;

        LogoutReceiver(LogoutActivity activity) {
            activityRef = new WeakReference<LogoutActivity>(activity);
            filter = new IntentFilter(SECURE_BROADCAST_LOGOUT_INTENT_ACTION);
            filter.addDataScheme("package");
            // A null port means any port matches for this host.
            filter.addDataAuthority(activity.getPackageName(), null);
        }

        void register() {
            LogoutActivity activity = activityRef.get();
            if (activity != null && !registered) {
                activity.registerReceiver(this, filter);
                registered = true;
            }
        }

        void unregister() {
            LogoutActivity activity = activityRef.get();
            if (activity != null && registered) {
                activity.unregisterReceiver(this);
                registered = false;
            }
        }

        /**
         * Any matching broadcast, whatever its extras, closes the activity with RESULT_OK.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            LogoutActivity activity = activityRef.get();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

}
