/*
 * Confirms a user's identity by password or fingerprint. It finishes with RESULT_OK on success, or
 * with RESULT_CANCELED when the fingerprint flow is cancelled. onCreate takes the user id from the
 * intent or the current session and starts an asynchronous account lookup. The lookup result shows
 * the name, then starts fingerprint authentication when the authenticator supports it and the
 * intent enables it. The confirm button sends the typed password through the base class login,
 * whose success and error callbacks return here, while fingerprint progress arrives through the
 * FingerprintCallback methods.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.valvilio.sdtd.user.internal.EventReporter;

import lombok.AccessLevel;
import lombok.Setter;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

import unnamed.AccountLookup;
import unnamed.FingerprintCallback;
import unnamed.LayoutIds;
import unnamed.LoginManager;
import unnamed.LogoutHelper;
import unnamed.ResourceIds;
import unnamed.UserAccount;
import unnamed.UserName;
import unnamed.ViewIds;

/**
 * <p>
 * Asks the logged-in user to confirm their identity with the password or a fingerprint. The
 * forgot password, privacy policy and help buttons start the {@link Intent} passed for them.
 * </p>
 *
 * @see VerificationIntentBuilder
 */
public class VerificationActivity extends BaseLoginActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, FingerprintCallback {

    /**
     * Pending account lookup; onDestroy cancels it.
     */
    private AccountLookup verificationTask;
    private AccountLookup.LookupCallback verificationCallback;
    private String userId;

    private View scrollView;
    private TextView nameView;
    private EditText passwordInput;
    private CheckBox showPasswordCheck;

    /**
     * Set when request code 1 returns RESULT_OK, and consumed once in onResumeFragments.
     */
    private boolean awaitingFingerprintResult;

    /**
     * Runs when the lookup finishes; a null account shows the raw user id. Fingerprint
     * authentication starts only here, after the name is shown.
     */
    private void onAccountLoaded(UserAccount account) {
        hideProgress();
        showUser(account == null ? null : UserName.fromAccount(account));
        startFingerprintAuth();
    }

    private void showUser(UserName user) {
        // With no user the plain user id is shown.
        final String userDisplayName = user != null ?
                user.getDisplayName(VerificationActivity.this, userId) :
                userId;

        // Customize the message
        nameView.setText(
                Html.fromHtml(getString(ResourceIds.user__verification_user, userDisplayName)));

        // Show the entire view
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing without a user id, an available fingerprint authenticator or the
     * intent's fingerprintEnabled flag. The intent extras are passed on to the authenticator.
     */
    private void startFingerprintAuth() {
        if (userId != null && LoginManager.getInstance().getFingerprintAuthenticator().isSupported()
                && getIntent().getBooleanExtra("fingerprintEnabled", false)) {
            LoginManager.getInstance().getFingerprintAuthenticator().startAuthentication(
                    VerificationActivity.this, userId, getIntent().getExtras(),
                    VerificationActivity.this);
        }
    }

    private void toggleKeyboard(boolean show) {
        final InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Without an input method manager nothing happens. Showing requests focus first so the
        // keyboard targets the password field. Hiding uses that field's window token.
        if (imm != null) {
            if (show) {
                passwordInput.requestFocus();
                imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
            }
        }
    }

    /**
     * Shared exit path: hides progress, sets the result and closes the screen.
     */
    private void finishWithResult(int resultCode) {
        hideProgress();
        setResult(resultCode);
        finish();
    }

    // region: AuthCallback

    @Override
    public void onAuthenticationStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPasswordRequested() {
        // The authenticator asked for the password instead, so focus and the keyboard move to the
        // password field.
        passwordInput.requestFocus();
        toggleKeyboard(true);
    }

    @Override
    public void onAuthenticationSucceeded() {
        EventReporter.reportUserVerificationEnd(this, "fingerprint");
        progressBar.setVisibility(View.GONE);
        finishWithResult(RESULT_OK);
    }

    @Override
    public void onAuthenticationError(Exception error) {
        // Only a toast is shown; the screen stays open, so the password can still be entered.
        showToast(LogoutHelper.getErrorMessage(this, error));
    }

    // endregion

    // region: Login callbacks

    @Override
    public void onSuccess(Void result) {
        EventReporter.reportUserVerificationEnd(this, "password");
        finishWithResult(RESULT_OK);
    }

    @Override
    public void onError(Exception error) {
        // The base class handles the error first, then the attempt is reported as failed. The
        // screen stays open for another try.
        super.onError(error);
        EventReporter.reportUserVerificationEnd(this, "failed");
    }

    @Override
    public void onCanceled() {
        EventReporter
                .reportUserVerificationEnd(this, "canceled");
        progressBar.setVisibility(View.GONE);
        // Cancelling fingerprint authentication closes the whole screen with RESULT_CANCELED.
        finishWithResult(RESULT_CANCELED);
    }

    // endregion

    // region Lifecycle Callbacks

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, fingerprint auth is restarted later in onResumeFragments rather than here. Any other
        // result brings up the keyboard for the password.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                awaitingFingerprintResult = true;
            } else {
                toggleKeyboard(true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton b, boolean isChecked) {
        // Only the show-password box is handled. A null transformation shows plain text, and the
        // cursor is moved back to the end after the change.
        if (b.getId() == ViewIds.user__show_password) {
            passwordInput.setTransformationMethod(isChecked ? null : new PasswordTransformationMethod());
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        if (v.getId() == ViewIds.user__confirm) {
            // The box is unchecked so the password is masked again. The login outcome arrives at
            // onSuccess or onError.
            showPasswordCheck.setChecked(false);
            login(userId, passwordInput.getText().toString());
        } else if (v.getId() == ViewIds.user__forgot_userid_password) {
            intent = getIntent().getParcelableExtra("passwordResetIntent");
        } else if (v.getId() == ViewIds.user__help) {
            intent = getIntent().getParcelableExtra("helpIntent");
        } else if (v.getId() == ViewIds.user__privacy_policy) {
            intent = getIntent().getParcelableExtra("ppIntent");
        }

        // A missing extra leaves the intent null and the click does nothing; onCreate also hides
        // those views.
        if (intent != null) {
            IntentHelper.startActivitySafely(this, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is inflated and before the user id is read below.
        finishIfNotLoggedIn();

        inflateMainView(LayoutIds.user__verification_main_view);

        EventReporter.reportUserVerificationStart(this);

        Button confirm = (Button) findViewById(ViewIds.user__confirm);
        TextView message = (TextView) findViewById(ViewIds.user__message);
        TextView forgotUserIdOrPassword =
                (TextView) findViewById(ViewIds.user__forgot_userid_password);
        TextView privacyPolicy = (TextView) findViewById(ViewIds.user__privacy_policy);
        TextView help = (TextView) findViewById(ViewIds.user__help);

        confirm.setOnClickListener(this);
        // The builder's default message is used unless the caller set another.
        message.setText(getIntent().getStringExtra("message"));

        forgotUserIdOrPassword.setOnClickListener(this);
        forgotUserIdOrPassword.setVisibility(
                getIntent().hasExtra("passwordResetIntent") ?
                        View.VISIBLE :
                        View.GONE);

        privacyPolicy.setOnClickListener(this);
        privacyPolicy.setVisibility(
                getIntent().hasExtra("ppIntent") ? View.VISIBLE : View.GONE);

        help.setOnClickListener(this);
        help.setVisibility(getIntent().hasExtra("helpIntent") ? View.VISIBLE : View.GONE);

        scrollView = findViewById(ViewIds.user__scroll_view);
        nameView = (TextView) findViewById(ViewIds.user__name);
        passwordInput = (EditText) findViewById(ViewIds.user__password);
        showPasswordCheck = (CheckBox) findViewById(ViewIds.user__show_password);
        showPasswordCheck.setOnCheckedChangeListener(this);
        progressBar = findViewById(ViewIds.progress_bar);

        // The user asked for in the intent; an intent without one verifies the session's user.
        userId = getIntent().getStringExtra("userId") != null ? getIntent().getStringExtra("userId")
                : LoginManager.getInstance().getSession().getUserId();

        scrollView.setVisibility(View.GONE);
        // Runs only on first creation. The keyboard is shown when fingerprint is off and hidden
        // when it will be offered. The check matches startFingerprintAuth except for the user id.
        if (savedInstanceState == null) {
            final boolean fingerprintEnabled =
                    LoginManager.getInstance().getFingerprintAuthenticator().isSupported()
                            && getIntent().getBooleanExtra("fingerprintEnabled", false);
            toggleKeyboard(!fingerprintEnabled);
        }

        // Without a user id there is no lookup, so the progress indicator is never shown.
        if (userId != null) {
            showProgress(ResourceIds.user__progress_general);
            verificationCallback = VerificationActivity.this::onAccountLoaded;

            // The lookup result arrives at onAccountLoaded, which also starts fingerprint
            // authentication.
            verificationTask = AccountLookup.lookup(userId, verificationCallback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (verificationTask != null) {
            verificationTask.cancel(true);
            verificationTask = null;
        }

        // The authenticator is released every time, whether or not authentication was started.
        LoginManager.getInstance().getFingerprintAuthenticator().release();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        if (awaitingFingerprintResult) {
            // Cleared first, so each RESULT_OK restarts fingerprint authentication only once. The
            // keyboard is then hidden while the fingerprint prompt runs.
            awaitingFingerprintResult = false;
            startFingerprintAuth();
            toggleKeyboard(false);
        }
    }

    // endregion

    /**
     * Helper for building {@link Intent} for {@link VerificationActivity}.
     *
     */
    @FieldDefaults(level = AccessLevel.PRIVATE)
    @Setter(AccessLevel.PUBLIC)
    @Accessors(chain = true, fluent = true)
    public static class VerificationIntentBuilder {

        /**
         * Lombok's chained fluent setters add a fingerprintEnabled(boolean) method that returns
         * the builder. The final context field gets no setter.
         */
        private final Context context;
        private String passwordResetUrl;
        private String privacyPolicyUrl;
        private String helpUrl;
        private String message;
        private boolean fingerprintEnabled;

        /**
         * Constructor.
         *
         * @param context The context
         */
        public VerificationIntentBuilder(final Context context) {
            super();
            this.context = context;

            // Fingerprint is on by default. The message and the three URLs default to resource
            // text.
            fingerprintEnabled(true);

            message(context.getText(ResourceIds.user__fingerprint_default_message).toString());
            privacyPolicyUrl(
                    context.getText(ResourceIds.user__privacy_policy_default_url).toString());
            helpUrl(context.getText(ResourceIds.user__help_default_url).toString());
            passwordResetUrl(
                    context.getText(ResourceIds.user__forgot_password_default_url).toString());
        }

        /**
         * Sets the message.
         */
        public VerificationIntentBuilder message(final String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the help URL.
         * @param helpUrl The help URL
         * @return The {@link VerificationIntentBuilder}
         */
        public VerificationIntentBuilder helpUrl(final String helpUrl) {
            this.helpUrl = helpUrl;
            return this;
        }

        /**
         * Set the privacy policy URL.
         * @param privacyPolicyUrl The privacy policy URL
         * @return The {@link VerificationIntentBuilder}
         */
        public VerificationIntentBuilder privacyPolicyUrl(
                final String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        /**
         * Set the password reset URL.
         * @param passwordResetUrl The password reset URL.
         * @return the {@link VerificationIntentBuilder}
         */
        public VerificationIntentBuilder passwordResetUrl(
                final String passwordResetUrl) {
            this.passwordResetUrl = passwordResetUrl;
            return this;
        }

        /**
         * Builds the intent.
         *
         * @return The new intent
         */
        public Intent build() {
            // Each non-null URL becomes a view intent extra. A URL set to null drops its extra,
            // and the activity then hides the matching link. fingerprintEnabled is always written.
            final Intent intent = new Intent(context, VerificationActivity.class);
            if (message != null) {
                intent.putExtra("message", message);
            }
            if (passwordResetUrl != null) {
                intent.putExtra("passwordResetIntent",
                        IntentHelper.createViewIntent(passwordResetUrl));
            }
            if (privacyPolicyUrl != null) {
                intent.putExtra("ppIntent",
                        IntentHelper.createViewIntent(privacyPolicyUrl));
            }
            if (helpUrl != null) {
                intent.putExtra("helpIntent", IntentHelper.createViewIntent(helpUrl));
            }

            intent.putExtra("fingerprintEnabled", fingerprintEnabled);

            return intent;
        }

    }

}
