/*
 * Provides the shared login screen: onCreate sets a common layout holding a progress bar and a
 * stub that subclasses fill with their own view. login and loginWithUserId check the input, then
 * hand a credentials task from LogoutHelper to startTask, which cancels any earlier task and shows
 * progress. Results come back through the LogoutHelper.Callback methods. onSuccess closes with
 * RESULT_OK, and onFailure hides progress and passes the exception to
 * LogoutHelper.handleAuthError. The single task reference is cancelled again in onDestroy.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import unnamed.ActivityCallback;
import unnamed.AndroidUtils;
import unnamed.LayoutIds;
import unnamed.LoginManager;
import unnamed.LogoutHelper;
import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Base activity that inflates a shared layout with a {@link ViewStub}
 * for the main view, which must be defined by the subclass.
 */
public abstract class BaseLoginActivity extends AppCompatActivity implements LogoutHelper.Callback<Void> {

    /**
     * Assigned in onCreate; hideProgress and showProgress dereference it, so neither may run
     * before onCreate.
     */
    protected View progressBar;
    /**
     * The one pending task, replaced by startTask and cleared by cancelTask.
     */
    private AsyncTask<Void, Void, Void> task;

    /**
     * Cancels with interruption allowed and nulls the field, so a second call only hides progress;
     * progress is hidden even when no task was held.
     */
    private void cancelTask() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        hideProgress();
    }

    private void startTask(int messageResourceId, AsyncTask<Void, Void, Void> newTask) {
        // Cancelling first keeps a single task referenced; otherwise the earlier task would no
        // longer be reachable for cancellation.
        cancelTask();
        showProgress(messageResourceId);
        task = newTask;
    }

    /**
     * For subclasses: closes with RESULT_CANCELED when the session reports no login, otherwise
     * does nothing.
     */
    protected void finishIfNotLoggedIn() {
        if (!LoginManager.getInstance().getSession().isLoggedIn()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Validates the input and starts a login async task.
     * @param userId The username for login.
     * @param password The password for login.
     */
    protected final void login(String userId, String password) {
        // TextUtils.isEmpty treats null and "" alike; the username is checked first, so with both
        // fields empty only the missing-username message appears.
        if (TextUtils.isEmpty(userId)) {
            showToast(ResourceIds.user__error_missing_username);
        } else if (TextUtils.isEmpty(password)) {
            showToast(ResourceIds.user__error_missing_password);
        } else {
            startTask(ResourceIds.user__progress_login,
                    LogoutHelper.updateCredentials(userId, password, new ActivityCallback(this)));
        }
    }

    @Override
    public void onSuccess(Void ignore) {
        hideProgress();
        setResult(RESULT_OK);
        finish();
    }

    protected void sendLocalBroadcast(String action){
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Validates the input and starts a login async task.
     * @param userId The username for login.
     */
    protected final void loginWithUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            showToast(ResourceIds.user__error_missing_username);
        } else {
            // Same flow as login, but the password passed on is null.
            startTask(ResourceIds.user__progress_login,
                    LogoutHelper.updateCredentials(userId, null, new ActivityCallback(this)));
        }
    }

    /**
     * Must be called after onCreate, because the stub only exists once setContentView has run.
     */
    protected void inflateMainView(int resource) {
        // After a first inflate the stub is replaced in the hierarchy, so a second call finds null
        // here.
        final ViewStub stub = (ViewStub) findViewById(ViewIds.user__main_view_stub);
        stub.setLayoutResource(resource);
        stub.inflate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.user__base_activity);
        progressBar = findViewById(ViewIds.progress_bar);
    }

    @Override
    protected void onDestroy() {
        cancelTask();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // The Up/home button counts as cancel; returning true marks it handled, and other items go
        // to the superclass.
        switch (itemId) {
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onFailure(Exception e) {
        hideProgress();
        new StringBuilder().append("AuthException: ").append(e.getMessage());
        // The activity stays open; only progress is hidden before the error is handed on.
        LogoutHelper.handleAuthError(this, e);
    }

    protected void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows an error dialog built from the string resource.
     */
    protected void showToast(int messageResourceId) {
        AndroidUtils.showErrorDialogFromResource(this, messageResourceId);
    }

    protected void showToast(CharSequence message) {
        AndroidUtils.showErrorDialog(this, message);
    }

    /**
     * Only makes the shared bar visible; PasswordLoginActivity extends this to move focus.
     */
    protected void showProgress(int messageResourceId) {
        progressBar.setVisibility(View.VISIBLE);
    }

}
