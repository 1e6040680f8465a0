/*
 * Picks an account and shows a one-tap login screen for it, falling back to the password form.
 * onCreate starts a device account lookup through LogoutHelper, and onAccountsLoaded selects one
 * account. If none matches, a Smart Lock credential request is tried once before the password form
 * is started for result. The selected user fills the welcome text and login button. The button
 * then logs in with the Smart Lock credential, the user id, or the full password form. Request
 * flags, the credential and the user are saved across recreation, so a pending Smart Lock step or
 * an open password form is not restarted.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.sdtd.user.AuthIntentException;
import jp.co.valvilio.sdtd.user.NotLoggedInException;
import jp.co.valvilio.sdtd.user.account.AccountNotFoundException;
import jp.co.valvilio.sdtd.user.internal.EventReporter;

import unnamed.LayoutIds;
import unnamed.LogoutHelper;
import unnamed.ResourceIds;
import unnamed.UserAccount;
import unnamed.UserName;
import unnamed.ViewIds;

/**
 * <p> A full-screen login form that supports SSO login with a device account or a Smart Lock
 * credential. See {@link SsoLoginIntentBuilder} for the supported configuration options.</p>
 */
public class SsoLoginActivity extends BaseLoginActivity {

    /**
     * Separate request codes let onActivityResult tell the password form's result from the Smart
     * Lock resolution's result.
     */
    private static final int REQUEST_CODE_LOGIN = 1;
    private static final int REQUEST_CODE_CREDENTIAL = 2;

    /**
     * Id of the selected user. Null means nothing was selected, and the login button then opens
     * the full password form.
     */
    private String userId;
    private UserName userInfo;
    /**
     * True while the password form started for result is open. It is saved across recreation so
     * onCreate does not start another account lookup behind the form.
     */
    private boolean showingPasswordLogin;
    private AsyncTask<Void, Void, List<UserAccount>> loginTask;

    /**
     * Credential returned by Smart Lock. When it is set, the login button logs in directly with
     * its id and password.
     */
    private Credential savedCredential;
    private GoogleApiClient credentialsClient;
    /**
     * True only when a credentials client was built. It is cleared on the first request, so Smart
     * Lock is asked at most once per activity instance.
     */
    private boolean smartLockAvailable;
    /**
     * Set while the credential request is in flight, or while its resolution UI is showing. Either
     * flag makes onCreate skip the account lookup.
     */
    private boolean smartLockRequesting;
    private boolean smartLockResolving;

    /**
     * Fills the welcome text, the other-account label and the login button from userInfo, and
     * shows the main view only when a user is known. The button text is first reset to the full
     * name, so each call fits it again to the current width.
     */
    private void refreshUserView() {

        if (userInfo != null) {

            final String name = userInfo.getDisplayName(this, userId);

            setTextViewText(ViewIds.user__welcome,
                    Html.fromHtml(getString(ResourceIds.user__welcome_user, name)));
            setTextViewText(ViewIds.user__login_other_account_label,
                    getString(ResourceIds.user__login_other_account_label, name));

            final int loginBtnId = ViewIds.user__login;
            setTextViewText(loginBtnId, getString(ResourceIds.user__login_as, name));

            final Button button = (Button) findViewById(loginBtnId);
            // The fit check waits for layout because the button has no width before then. The
            // listener removes itself first, so it runs once per refresh.
            button.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            removeLayoutListener(button.getViewTreeObserver(), this);
                            final TextPaint paint = button.getPaint();
                            float btnTextWidth = paint.measureText(button.getText().toString());
                            final float availableWidth =
                                    button.getWidth() - button.getPaddingLeft() - button
                                            .getPaddingRight();
                            if (btnTextWidth >= availableWidth) {
                                // Shorten the user name until the button text fits
                                String newUserName = name;
                                int charCount = newUserName.length();
                                // Each pass drops one character and measures the formatted text
                                // with an ellipsis. For example, a 10-character name whose first 6
                                // characters fit ends as those 6 plus "…". The loop runs at least
                                // once, so the shortened text always ends in the ellipsis. If
                                // nothing fits, it stops at zero characters and only the ellipsis
                                // remains.
                                while (btnTextWidth >= availableWidth && charCount != 0) {
                                    charCount--;
                                    newUserName = newUserName.substring(0, charCount);
                                    btnTextWidth = paint.measureText(
                                            getString(ResourceIds.user__login_as,
                                                    newUserName + "\u2026"));
                                }
                                button.setText(
                                        getString(ResourceIds.user__login_as, newUserName + "\u2026"));
                            }
                        }
                    });
        }

        findViewById(ViewIds.user__main_view).setVisibility(userInfo == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Cancels and forgets any running lookup and hides progress. loadAccounts calls it first so
     * only one lookup runs at a time, and onDestroy calls it to cancel the task when the activity
     * goes away.
     */
    private void cancelAccountLookup() {
        if (loginTask != null) {
            loginTask.cancel(true);
            loginTask = null;
        }

        hideProgress();
    }

    private void loadAccounts() {
        cancelAccountLookup();
        showProgress(ResourceIds.user__progress_general);
        // AccountsCallback holds the activity weakly and routes the outcome to onAccountsLoaded or
        // onAccountLookupError.
        loginTask = LogoutHelper.fetchUserNames(new AccountsCallback(this));
    }

    private void onAccountLookupError(Exception error) {
        cancelAccountLookup();

        // Auth intent errors go to LogoutHelper.handleAuthError. Any other lookup failure falls
        // straight back to the password form.
        if (error instanceof AuthIntentException) {
            LogoutHelper.handleAuthError(this, error);
        } else {
            // Other error
            startPasswordLogin("", false);
        }
    }

    private void onAccountsLoaded(List<UserAccount> accounts) {
        cancelAccountLookup();

        // With no preset userId the first account is taken; otherwise the first account with an
        // equal id. Example: userId "b" with accounts a and b selects b. userId "c" matches
        // nothing and falls through to onAccountSelected(null), as does an empty list.
        if (!accounts.isEmpty()) {

            for (final UserAccount account : accounts) {
                if (!TextUtils.isEmpty(userId)) {
                    if (!account.getUserId().equals(userId)) {
                        continue;
                    }
                }

                onAccountSelected(account);
                return;
            }
        }

        onAccountSelected(null);
    }

    private void onAccountSelected(UserAccount account) {
        // With no account the user is cleared and Smart Lock is tried if still available. The
        // method returns early there, because the credential result later either refreshes the
        // view or opens the password form. Without Smart Lock, the password form opens and the
        // refresh below hides the main view.
        if (account == null) {
            userId = null;
            userInfo = null;

            if (smartLockAvailable) {
                requestSmartLockCredential();
                return;
            }
            startPasswordLogin("", false);
        } else {
            // A device account was found, so its id and name become the shown user.
            EventReporter.reportSsoCredentialFound(this, "device");
            userId = account.getUserId();
            userInfo = UserName.fromAccount(account);
        }

        refreshUserView();
    }

    /**
     * Forwards the Smart Lock result only while the activity is still reachable. The weak
     * reference keeps the pending request from holding the activity.
     */
    private static class CredentialCallback implements ResultCallback<CredentialRequestResult> {

        private final WeakReference<SsoLoginActivity> activityRef;

        CredentialCallback(SsoLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onResult(CredentialRequestResult credentialResult) {
            final SsoLoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.onCredentialRequestResult(credentialResult);
            }
        }
    }

    /**
     * Same weak-reference forwarding for the account lookup, for both success and error.
     */
    private static class AccountsCallback implements LogoutHelper.Callback<List<UserAccount>> {

        private final WeakReference<SsoLoginActivity> activityRef;

        AccountsCallback(SsoLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(List<UserAccount> value) {
            final SsoLoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.onAccountsLoaded(value);
            }
        }

        @Override
        public void onError(Exception error) {
            final SsoLoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.onAccountLookupError(error);
            }
        }
    }

    private void startNewAccountLogin() {
        startPasswordLogin("", true);
    }

    /**
     * Starts the password form for result under REQUEST_CODE_LOGIN. The help and privacy policy
     * intents and a non-null userId are copied into the form's intent. Most callers pass "", which
     * is non-null and is still set. fullAuth selects the default transition or none.
     */
    private void startPasswordLogin(final String userId, final boolean fullAuth) {
        final Intent helpIntent = getIntent().getParcelableExtra("helpIntent");
        final Intent ppIntent = getIntent().getParcelableExtra("ppIntent");

        final PasswordLoginActivity.Builder builder =
                new PasswordLoginActivity.Builder(SsoLoginActivity.this);
        if (helpIntent != null) {
            builder.setHelpIntent(helpIntent);
        }
        if (ppIntent != null) {
            builder.setPrivacyPolicyIntent(ppIntent);
        }
        if (userId != null) {
            builder.setUserId(userId);
        }

        final Intent loginFormIntent = builder.build();

        Intent target = loginFormIntent;
        Intent passwordInputIntent =
                getIntent().getParcelableExtra("passwordInputLoginIntent");

        // When a custom password input intent was supplied, it is launched instead and receives
        // the default form's extras. Its own extras are laid over them, so on a shared key its
        // value wins. If the form intent has no extras, the custom intent is started as it came.
        if (passwordInputIntent != null) {
            final Bundle extras = loginFormIntent.getExtras();
            if (extras != null) {
                final Bundle extrasFromIntent = passwordInputIntent.getExtras();
                if (extrasFromIntent != null) {
                    extras.putAll(extrasFromIntent);
                }
                passwordInputIntent.putExtras(extras);
            }

            target = passwordInputIntent;
        }

        // Full auth uses the default transition, otherwise the login form opens without animation.
        final Bundle bundle;
        if (fullAuth) {
            bundle = androidx.core.app.ActivityOptionsCompat.makeBasic().toBundle();
        } else {
            bundle = androidx.core.app.ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(), 0, 0).toBundle();
        }
        startActivityForResult(target, REQUEST_CODE_LOGIN, bundle);
        // Set after starting, so a recreation while the form is open skips the account lookup in
        // onCreate.
        showingPasswordLogin = true;
    }

    private void onLoginClicked() {
        // Priority order: a Smart Lock credential logs in directly, no user opens the full
        // password form, and otherwise login goes on with the selected user id.
        if (savedCredential != null) {
            login(savedCredential.getId(), savedCredential.getPassword());
        } else if (userId == null) {
            startPasswordLogin("", true);
        } else {
            loginWithUserId(userId);
        }
    }

    private void openHelp() {
        // onCreate hides the help view when this extra is missing, so a click normally has an
        // intent to start. The broadcast reports the help tap.
        IntentHelper.startActivitySafely(this, getIntent().getParcelableExtra("helpIntent"));
        sendLocalBroadcast("com.valvilio.esd.sdk.events.user.login.help_at_ssologin");
    }

    private void openPrivacyPolicy() {
        IntentHelper
                .startActivitySafely(this, getIntent().getParcelableExtra("ppIntent"));
        sendLocalBroadcast("com.valvilio.esd.sdk.events.user.login.privacypolicy_at_ssologin");
    }

    private boolean isSmartLockPending() {
        // True while Smart Lock is requesting or resolving, or once it has produced a credential.
        // onCreate then skips the device account lookup.
        return smartLockRequesting || smartLockResolving || savedCredential != null;
    }

    private void requestSmartLockCredential() {
        // Cleared first, so a later empty account selection goes to the password form instead of
        // asking Smart Lock again.
        smartLockAvailable = false;

        final CredentialRequest request =
                new CredentialRequest.Builder()
                        .setPasswordLoginSupported(true)
                        .build();

        showProgress(ResourceIds.user__progress_general);

        try {
            // Waits at most 15 seconds for the result. smartLockRequesting is set only after the
            // request was issued. Any exception here hides progress and opens the password form.
            Auth.CredentialsApi.request(credentialsClient, request)
                    .setResultCallback(new CredentialCallback(this), 15, TimeUnit.SECONDS);
            smartLockRequesting = true;
        } catch (Exception e) {
            Log.d(SsoLoginActivity.class.getSimpleName(),
                    "Could not request Smart Lock credential: " + e.toString());
            hideProgress();
            startPasswordLogin("", false);
        }
    }

    /**
     * Handles three outcomes. A credential read without user interaction is used at once. A
     * resolvable status starts the picker UI, whose answer returns through onActivityResult under
     * REQUEST_CODE_CREDENTIAL. Any other failure counts as no credential and opens the password
     * form.
     */
    private void onCredentialRequestResult(CredentialRequestResult credentialResult) {
        final Status status = credentialResult.getStatus();
        if (status.isSuccess()) {
            // The credential was read without any user interaction.
            onCredentialReceived(credentialResult.getCredential());
        } else {

            if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED && status.hasResolution()) {

                // Show the UI that lets the user resolve the read request.
                Log.d(SsoLoginActivity.class.getSimpleName(),
                        "Starting requested SmartLock resolution for status: " + status.getStatusMessage());

                try {
                    status.startResolutionForResult(this, REQUEST_CODE_CREDENTIAL);
                    // Set only after the resolution started, so a recreation meanwhile skips the
                    // account lookup.
                    smartLockResolving = true;
                } catch (IntentSender.SendIntentException e) {
                    Log.e(SsoLoginActivity.class.getSimpleName(),
                            "Could not start SmartLock resolution: " + e
                                    .getLocalizedMessage());
                    onCredentialReceived(null);
                }
            } else {
                final String errorMessage = status.getStatusMessage();

                // A non-recoverable error occured, move on and show the normal
                // login form.
                Log.e(SsoLoginActivity.class.getSimpleName(),
                        "Non-resolvable SmartLock error: " + (errorMessage == null ?
                                status.toString() :
                                errorMessage));
                onCredentialReceived(null);
            }
        }
    }

    private void onSmartLockResult(int resultCode, Intent data) {
        // Both flags are cleared before the result is handled, so the Smart Lock step is no longer
        // seen as in flight.
        smartLockRequesting = false;
        smartLockResolving = false;

        if (resultCode == RESULT_OK) {
            // On RESULT_OK the chosen credential is read from the result intent. Any other code,
            // such as a cancelled picker, means no credential.
            final Credential credential =
                    data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            onCredentialReceived(credential);
        } else {
            onCredentialReceived(null);
        }
    }

    private void onCredentialReceived(Credential credential) {
        // Ends the Smart Lock flow: progress is hidden, the flags are cleared and the credential
        // is stored even when null. A credential sets the user and refreshes the button, so
        // tapping login uses its password. Example: given name set, family name missing and full
        // name set gives UserName(full name, null). With no name at all, the user id is shown.
        hideProgress();

        smartLockRequesting = false;
        smartLockResolving = false;
        savedCredential = credential;

        if (credential != null) {
            userId = credential.getId();
            // Name fallback order: given and family name together if both are set, then the full
            // name alone, then the user id.
            if (credential.getGivenName() != null && credential.getFamilyName() != null) {
                userInfo = new UserName(credential.getGivenName(), credential.getFamilyName());
            } else if (credential.getName() != null) {
                userInfo = new UserName(credential.getName(), null);
            } else {
                userInfo = new UserName(userId, null);
            }

            refreshUserView();
            EventReporter.reportSsoCredentialFound(this, "smart-lock");
        } else {
            startPasswordLogin("", false);
        }
    }

    /**
     * removeOnGlobalLayoutListener exists from API 16, hence the annotation on this wrapper.
     */
    @TargetApi(16)
    private static void removeLayoutListener(ViewTreeObserver obs,
            ViewTreeObserver.OnGlobalLayoutListener listener) {
        obs.removeOnGlobalLayoutListener(listener);
    }

    private void setTextViewText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    private void onPasswordLoginResult(int resultCode, Intent data) {
        showingPasswordLogin = false;

        // Result code 100 reloads the device accounts
        if (resultCode == 100) {
            // loadAccounts cancels any earlier lookup and shows progress. With no matching
            // account, the same Smart Lock or password form fallback applies again.
            loadAccounts();
        } else {
            // Any other code becomes this activity's own result, and the activity finishes.
            hideProgress();
            setResult(resultCode);
            finish();
        }
    }

    // region: User Actions

    private void onOtherAccountClick(View view) {
        // The other-account entry always opens the full password form with an empty user id.
        startNewAccountLogin();
    }

    private void onPrivacyPolicyClick(View view) {
        openPrivacyPolicy();
    }

    private void onHelpClick(View view) {
        openHelp();
    }

    private void onLoginButtonClick(View view) {
        onLoginClicked();
    }


    // endregion

    // region: Lifecycle Callbacks

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without Play services the client is null, which turns Smart Lock off for this instance.
        // 99992 is passed as the client's connection request code.
        credentialsClient = IntentHelper.buildApiClient(this, 99992);
        smartLockAvailable = credentialsClient != null;

        // Restores what onSaveInstanceState wrote, under the same keys. A recreated screen thus
        // keeps a pending Smart Lock step, a stored credential, the user and the open-form flag.
        if (savedInstanceState != null) {
            smartLockRequesting = savedInstanceState.getBoolean("isSmartLockRequesting");
            smartLockResolving = savedInstanceState.getBoolean("isSmartLockResolving");

            savedCredential = savedInstanceState.getParcelable("smartLockCredential");

            userId = savedInstanceState.getString("userId");
            userInfo = savedInstanceState.getParcelable("userName");
            showingPasswordLogin = savedInstanceState.getBoolean("isShowingPasswordLoginActivity");
        }

        setTitle(ResourceIds.user__login);

        inflateMainView(LayoutIds.user__ssologin_main_view);

        findViewById(ViewIds.user__login_other_account).setOnClickListener(this::onOtherAccountClick);

        View privacyPolicy = findViewById(ViewIds.user__privacy_policy);
        privacyPolicy.setOnClickListener(this::onPrivacyPolicyClick);
        // The privacy policy and help entries are hidden when the launching intent lacks their
        // intent extras.
        if (!getIntent().hasExtra("ppIntent")) {
            privacyPolicy.setVisibility(View.GONE);
        }

        View help = findViewById(ViewIds.user__help);
        help.setOnClickListener(this::onHelpClick);
        if (!getIntent().hasExtra("helpIntent")) {
            help.setVisibility(View.GONE);
        }

        findViewById(ViewIds.user__login).setOnClickListener(this::onLoginButtonClick);

        // A restored user shows at once. With no user, the main view stays hidden until an account
        // or credential arrives.
        refreshUserView();

        // if we don't already have a saved userId and we're not waiting for smart lock,
        // try and fetch the list of device accounts from the system.
        if (userId == null && !isSmartLockPending() && !showingPasswordLogin) {
            loadAccounts();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished account lookup together with the activity.
        cancelAccountLookup();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read back in onCreate.
        outState.putBoolean("isSmartLockRequesting", smartLockRequesting);
        outState.putBoolean("isSmartLockResolving", smartLockResolving);
        outState.putParcelable("smartLockCredential", savedCredential);
        outState.putString("userId", userId);
        outState.putParcelable("userName", userInfo);
        outState.putBoolean("isShowingPasswordLoginActivity", showingPasswordLogin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code to the two flows started here; other codes go to the base
        // class.
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                onPasswordLoginResult(resultCode, data);
                break;
            case REQUEST_CODE_CREDENTIAL:
                onSmartLockResult(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onError(Exception error) {
        hideProgress();

        // For these three error types the full password form opens with the current userId. When
        // userId is null, no user id is set on the form. Other errors get the base class handling.
        if (error instanceof AuthFailureError || error instanceof AccountNotFoundException
                || error instanceof NotLoggedInException) {
            startPasswordLogin(userId, true);
        } else {
            super.onError(error);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The button width may change with the configuration, so the name is fitted again.
        refreshUserView();
    }

    // endregion

    /**
     * Helper for building {@link Intent} for {@link SsoLoginActivity}.
     */
    public static class SsoLoginIntentBuilder {

        /**
         * The constructor presets view intents for the default privacy policy and help URLs.
         * Passing null text to a setter removes that extra, so the activity hides the matching
         * entry. build writes only non-null intents, under the keys the activity reads.
         */
        private final Context context;
        private Intent passwordInputIntent;
        private Intent helpIntent;
        private Intent privacyPolicyIntent;

        /**
         * Constructor.
         *
         * @param context The context
         */
        public SsoLoginIntentBuilder(final Context context) {
            this.context = context;
            // Defaults come from resources, so both links are present unless a caller overrides
            // them.
            setPrivacyPolicyText(ResourceIds.user__privacy_policy_default_url);
            setHelpText(ResourceIds.user__help_default_url);
        }

        /**
         * Set the password input intent. This intent is started instead of the default
         * password login form and receives the extras of that form.
         *
         * @param passwordInputIntent The login form intent
         *
         * @return The builder
         */
        public SsoLoginIntentBuilder setPasswordInputIntent(
                final Intent passwordInputIntent) {
            // No default; without it the built-in password form is used.
            this.passwordInputIntent = passwordInputIntent;
            return this;
        }

        /**
         * Set the help URL.
         *
         * @param helpTextId The help URL resource id
         *
         * @return The builder
         */
        public SsoLoginIntentBuilder setHelpText(final int helpTextId) {
            // The resource text is read now and turned into a view intent by the CharSequence
            // overload.
            return setHelpText(context.getText(helpTextId));
        }

        /**
         * Set the help intent.
         *
         * @param helpIntent The help intent
         *
         * @return The builder
         */
        public SsoLoginIntentBuilder setHelpIntent(final Intent helpIntent) {
            this.helpIntent = helpIntent;
            return this;
        }

        /**
         * Set the help URL.
         *
         * @param helpText The help URL
         *
         * @return The builder
         */
        public SsoLoginIntentBuilder setHelpText(CharSequence helpText) {
            // Null text gives a null intent, so the help extra is left out and the help view is
            // hidden.
            return setHelpIntent(IntentHelper.createViewIntent(helpText));
        }

        /**
         * Set the privacy policy URL.
         *
         * @param privacyPolicyTextId The privacy policy URL resource id
         *
         * @return The builder
         */
        public SsoLoginIntentBuilder setPrivacyPolicyText(final int privacyPolicyTextId) {
            return setPrivacyPolicyText(context.getText(privacyPolicyTextId));
        }

        /**
         * Set the privacy policy URL.
         *
         * @param privacyPolicyText The privacy policy URL
         *
         * @return The builder
         */
        public SsoLoginIntentBuilder setPrivacyPolicyText(CharSequence privacyPolicyText) {
            // Null text gives a null intent, so the privacy policy extra is left out and its entry
            // is hidden.
            return setPrivacyPolicyIntent(IntentHelper.createViewIntent(privacyPolicyText));
        }

        /**
         * Set the privacy policy intent.
         *
         * @param privacyPolicyIntent The privacy policy intent
         *
         * @return The builder
         */
        public SsoLoginIntentBuilder setPrivacyPolicyIntent(
                final Intent privacyPolicyIntent) {
            this.privacyPolicyIntent = privacyPolicyIntent;
            return this;
        }

        /**
         * Builds the intent.
         *
         * @return The new intent.
         */
        public Intent build() {
            final Intent intent = new Intent(context, SsoLoginActivity.class);
            // The extra keys match those read by onCreate, openHelp, openPrivacyPolicy and
            // startPasswordLogin.
            if (passwordInputIntent != null) {
                intent.putExtra("passwordInputLoginIntent", passwordInputIntent);
            }
            if (helpIntent != null) {
                intent.putExtra("helpIntent", helpIntent);
            }
            if (privacyPolicyIntent != null) {
                intent.putExtra("ppIntent", privacyPolicyIntent);
            }

            return intent;
        }

    }
}
