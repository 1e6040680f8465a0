/*
 * Keeps a LogoutReceiver registered from onCreate until onDestroy and holds it next to the
 * confirmation dialog it shows. The session is checked at creation and again at every start, so a
 * login that ended while the activity was stopped closes it without showing anything. Confirming
 * hands the work to LogoutHelper and does not finish the activity; closing with RESULT_OK is left
 * to the receiver, while declining closes it with RESULT_CANCELED.
 */
package jp.co.valvilio.books.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import jp.co.valvilio.books.R;

import unnamed.LogoutHelper;
import unnamed.LoginManager;

/**
 * ログアウト確認ダイアログを表示するActivity。
 * <p>
 * ダイアログを表示しYes/Noの選択をもって、ログアウト処理をおこなう。
 * 実際のログアウト処理は{@link LogoutHelper}に委譲する。
 * <p>
 * {@code jp.co.valvilio.sdtd.user.APP_LOGOUT}を受信した場合、
 * 自分自身を{@link Activity#RESULT_OK}でfinishする。
 * <p>
 * 起動時に既にユーザがログアウトされている場合はなにもせずfinishする。
 */
public final class BooksLogoutActivity extends FragmentActivity {

    private LogoutReceiver receiver;
    /**
     * Kept so onStart can tell whether a dialog is already on screen and not stack a second one.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_logout);
        // Registering before the login check means onDestroy, which still runs after finish()
        // here, has a registration to undo.
        receiver = new LogoutReceiver(this);
        receiver.register();
        if (!LoginManager.getInstance().getSession().isLoggedIn()) {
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
        // Checked again on every start because the session can end while the activity is stopped.
        if (!LoginManager.getInstance().getSession().isLoggedIn()) {
            finish();
        } else if (dialog == null || !dialog.isShowing()) {
            showLogoutDialog(getIntent());
        }
    }

    private void showLogoutDialog(Intent intent) {
        CharSequence appName = intent.getCharSequenceExtra("appName");
        // Without an appName extra the application's own label is used in the message.
        if (appName == null) {
            appName = getApplicationInfo().loadLabel(getPackageManager());
        }
        // The dialog can't be dismissed by back or an outside touch, so only its buttons close it;
        // the positive button leaves the activity open until the logout broadcast reaches
        // LogoutReceiver.
        dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.user_auth_logout_dialog_title))
                .setMessage(getString(R.string.user_auth_logout_dialog_message, appName))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.user_auth_logout_dialog_yes),
                        (di, i) -> LogoutHelper.logout(null))
                .setNegativeButton(getString(android.R.string.cancel),
                        (di, i) -> {
                            // RESULT_CANCELED lets the caller see that logout was declined.
                            setResult(RESULT_CANCELED);
                            finish();
                        })
                .show();
    }

    /**
     * 本Activityを起動するIntentを生成するBuilder。
     */
    public static final class IntentBuilder {
        private final Context context;
        private CharSequence appName;

        /**
         * 新規インスタンスを生成する。
         *
         * @param context コンテキスト
         */
        public IntentBuilder(Context context) {
            this.context = context;
        }

        /**
         * Intetnを生成する。
         *
         * @return Intent
         */
        public final Intent build() {
            // The appName extra is added only when set; showLogoutDialog falls back to the app
            // label when it is absent.
            Intent intent = new Intent(context, BooksLogoutActivity.class);
            if (appName != null) {
                intent.putExtra("appName", appName);
            }
            return intent;
        }
    }

    /**
     * ログアウトの通知を受信するBroadcastReceiver。
     */
    private final static class LogoutReceiver extends BroadcastReceiver {
        /**
         * A weak reference lets the activity be collected even if this receiver is still
         * referenced, so each callback checks for null first.
         */
        private final WeakReference<BooksLogoutActivity> activityRef;
        private final IntentFilter filter;
        private boolean registered;

        /**
         * 新規インスタンスを生成する。
         *
         * @param activity BooksLogoutActivity
         */
        public LogoutReceiver(BooksLogoutActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
            filter = new IntentFilter("jp.co.valvilio.sdtd.user.APP_LOGOUT");
            // Besides the action, the intent's data must be a package: URI naming this app's
            // package, so broadcasts about other packages do not match.
            filter.addDataScheme("package");
            filter.addDataAuthority(activity.getPackageName(), null);
        }

        /**
         * BroadcastReceiverを登録する。
         */
        public final void register() {
            BooksLogoutActivity activity = activityRef.get();
            if (activity != null && !registered) {
                // From Android 14 a runtime receiver must state whether it is exported;
                // RECEIVER_NOT_EXPORTED limits senders to this app and the system.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    activity.registerReceiver(this, filter);
                }
                // The registered flag turns repeated register or unregister calls into no-ops;
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered.
                registered = true;
            }
        }

        /**
         * BroadcastReceiverを登録解除する。
         */
        public final void unregister() {
            BooksLogoutActivity activity = activityRef.get();
            if (activity != null && registered) {
                activity.unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BooksLogoutActivity activity = activityRef.get();
            if (activity != null) {
                // RESULT_OK is set before finishing so the caller receives it as the activity's
                // result.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
