/*
 * Builds the user id and password login screen. Builder packs a start intent with optional target
 * intents, and onCreate hides the link for any missing extra and wires each link to send a local
 * broadcast event, then start its target. The login button clears focus, hides the keyboard,
 * re-masks the password, stores both entries in fields and calls the base login. On success, if a
 * credentials client exists, those fields go into a Credential, and an account lookup may add an
 * account type before it is saved with a 15-second callback. A save needing resolution starts it
 * with request code 2; the other outcomes shown end in finishWithSuccess.
 */
package jp.co.valvilio.sdtd.user.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import unnamed.AccountCredential;
import unnamed.AccountLookup;
import unnamed.AndroidUtils;
import unnamed.LayoutIds;
import unnamed.ResourceIds;
import unnamed.UserAccount;
import unnamed.ViewIds;

/**
 * Login activity with user id and password fields.
 * <p/>
 * The intent that starts this activity should be built with {@link Builder}.
 */
public class PasswordLoginActivity extends BaseLoginActivity {

    /**
     * Builder is the convenience class that should be used to construct the correct intent to bootstrap the UI.
     */
    public static class Builder {
        /**
         * Privacy policy, help and password reset targets get defaults in the constructor;
         * registration stays null until build supplies one.
         */
        private final Context context;
        private String userId;
        private Intent privacyPolicyIntent;
        private Intent passwordResetIntent;
        private Intent registrationIntent;
        private Intent helpIntent;

        /**
         * The three default URLs are read from resources, so those extras are present unless a
         * setter later stores a null intent.
         */
        public Builder(Context context) {
            this.context = context;
            setPrivacyPolicyUrl(ResourceIds.user__privacy_policy_default_url);
            setHelpUrl(ResourceIds.user__help_default_url);
            setPasswordResetUrl(ResourceIds.user__forgot_password_default_url);
        }

        public Intent build() {
            Intent passwordLoginIntent = new Intent(context, PasswordLoginActivity.class);
            // Written only when set; without it onCreate leaves the user id field empty.
            if (null != userId) {
                passwordLoginIntent.putExtra("userId", userId);
            }
            if (null != passwordResetIntent) {
                passwordLoginIntent.putExtra("passwordResetIntent", passwordResetIntent);
            }
            if (null != registrationIntent) {
                passwordLoginIntent.putExtra("registrationIntent", registrationIntent);
            }
            else {
                // Registration always gets an extra, using the default URL when none was set, so
                // onCreate never hides the register button.
                passwordLoginIntent.putExtra("registrationIntent", IntentHelper.createViewIntent(context.getText(ResourceIds.user__register_default_url)));
            }
            if (null != privacyPolicyIntent) {
                passwordLoginIntent.putExtra("ppIntent", privacyPolicyIntent);
            }
            if (null != helpIntent) {
                passwordLoginIntent.putExtra("helpIntent", helpIntent);
            }

            return passwordLoginIntent;
        }

        /**
         * The int overloads resolve a string resource with getText and delegate to the
         * CharSequence overload, which wraps it with IntentHelper.createViewIntent.
         */
        public Builder setHelpUrl(int helpUrl) {
            return setHelpUrl(context.getText(helpUrl));
        }

        /**
         * Passing null removes the link: build skips the extra and onCreate hides the help text.
         */
        public Builder setHelpIntent(Intent helpIntent) {
            this.helpIntent = helpIntent;
            return this;
        }

        public Builder setHelpUrl(CharSequence helpUrl) {
            return setHelpIntent(IntentHelper.createViewIntent(helpUrl));
        }

        public Builder setPasswordResetUrl(int passwordResetUrl) {
            return setPasswordResetUrl(context.getText(passwordResetUrl));
        }

        public Builder setPasswordResetIntent(Intent passwordResetIntent) {
            this.passwordResetIntent = passwordResetIntent;
            return this;
        }

        public Builder setPasswordResetUrl(CharSequence passwordResetUrl) {
            return setPasswordResetIntent(IntentHelper.createViewIntent(passwordResetUrl));
        }

        public Builder setPrivacyPolicyUrl(int privacyPolicyUrl) {
            return setPrivacyPolicyUrl(context.getText(privacyPolicyUrl));
        }

        public Builder setPrivacyPolicyIntent(Intent privacyPolicyIntent) {
            this.privacyPolicyIntent = privacyPolicyIntent;
            return this;
        }

        public Builder setPrivacyPolicyUrl(CharSequence privacyPolicyUrl) {
            return setPrivacyPolicyIntent(IntentHelper.createViewIntent(privacyPolicyUrl));
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

    /**
     * Checked removes the transformation so the text shows plainly; unchecked masks it again, and
     * the cursor is put back at the end of the text.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (compoundButton, b) -> {
        if (b) {
            this.passwordEditText.setTransformationMethod(null);
        } else {
            this.passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        }
        this.passwordEditText.setSelection(this.passwordEditText.getText().length());
    };

    /**
     * Sends the given analytics event as a local broadcast, then starts the given activity.
     */
    private void startActivitySafely(final String event, final Intent target) {
        // The event goes out before the target activity is started.
        sendLocalBroadcast(event);
        IntentHelper.startActivitySafely(this, target);
    }

    private View.OnClickListener onPrivacyPolicyClickListener(final Intent intent) {
        // The extra is read from the starting intent at click time, so its key must match the one
        // Builder writes.
        return wrapClickListener(view -> startActivitySafely("com.valvilio.esd.sdk.events.user.login.privacypolicy_at_login",
                intent.getParcelableExtra("ppIntent")));
    }

    private View.OnClickListener onHelpClickListener(final Intent intent) {
        return wrapClickListener(view -> startActivitySafely("com.valvilio.esd.sdk.events.user.login.help_at_login",
                intent.getParcelableExtra("helpIntent")));
    }

    private View.OnClickListener onForgotPasswordClickListener(final Intent intent) {
        return wrapClickListener(view -> startActivitySafely("com.valvilio.esd.sdk.events.user.login.forgot_password",
                intent.getParcelableExtra("passwordResetIntent")));
    }

    private View.OnClickListener onLoginClickListener() {
        return wrapClickListener(view -> {
                // Unchecking fires the checkbox listener, masking the password again before login
                // starts.
                showPasswordCheckBox.setChecked(false);
                // Kept in fields so onSuccess builds the saved credential from exactly these
                // values.
                String userId = this.userId = userIdEditText.getText().toString();
                final String password = this.password = passwordEditText.getText().toString();
                login(userId, password);
        });
    }

    private View.OnClickListener onRegisterClickListener(final Intent intent) {
        return wrapClickListener(view -> startActivitySafely("com.valvilio.esd.sdk.events.user.login.register",
                intent.getParcelableExtra("registrationIntent")));
    }

    /**
     * Wrap the specified event listener in our own handler that clears the focus (if any) before performing an action.
     */
    private View.OnClickListener wrapClickListener(final View.OnClickListener listener) {
        // Every link and button goes through here, so focus is cleared and the keyboard hidden
        // before any action runs.
        return view -> {
            final View focusedView = getCurrentFocus();
            if (focusedView != null){
                focusedView.clearFocus();
            }

            // Hide the soft keyboard before running the action
            AndroidUtils.hideKeyboard(PasswordLoginActivity.this, view);

            listener.onClick(view);
        };
    }

    @Override
    protected void showProgress(int messageResourceId) {
        super.showProgress(messageResourceId);
        // Requests focus for the progress bar while the login task is pending.
        progressBar.requestFocus();
    }

    private EditText userIdEditText;
    private EditText passwordEditText;
    private CheckBox showPasswordCheckBox;
    /**
     * Held so onDestroy can cancel a lookup still running.
     */
    private AccountLookup saveTask;
    private String userId;
    private String password;
    private AccountLookup.LookupCallback saveCallback;
    /**
     * When null, onSuccess skips saving and finishes at once.
     */
    private GoogleApiClient credentialsClient;

    /**
     * Holds the activity weakly; a result arriving after the activity is gone is dropped.
     */
    private static class SaveCallback implements ResultCallback<Status> {

        private final WeakReference<PasswordLoginActivity> activityRef;

        SaveCallback(PasswordLoginActivity activity) {
            activityRef = new WeakReference<PasswordLoginActivity>(activity);
        }

        @Override
        public void onResult(Status status) {
            PasswordLoginActivity activity = activityRef.get();
            if (null != activity) {
                activity.handleSaveResult(status);
            }
        }
    }

    private void saveCredential(Credential.Builder builder, UserAccount account) {
        // An account type is set only when the lookup found an account whose credential has a
        // username or password; otherwise the credential is saved without one.
        if (account != null) {
            final AccountCredential credential = AccountCredential.from(account);
            if (credential.getUsername() != null || credential.getPassword() != null) {
                builder.setAccountType(credential.getAccountType(this, userId));
            }
        }
        // The callback waits at most 15 seconds; if the save call throws, the login still ends as
        // a success.
        try {
            Auth.CredentialsApi
                    .save(credentialsClient, builder.build())
                    .setResultCallback(new SaveCallback(this), 15, TimeUnit.SECONDS);
        } catch (Exception e) {
            new StringBuilder().append("Could not save the credential into Smart Lock: ").append(e.toString());
            finishWithSuccess();
        }
    }

    private void handleSaveResult(final Status status) {
        // Resolution is tried only when the code is RESOLUTION_REQUIRED and a resolution exists;
        // request code 2 is handled in onActivityResult, and a failed start falls through to
        // finishing.
        if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED && status.hasResolution()) {
            try {
                status.startResolutionForResult(this, 2);
                return;
            } catch (IntentSender.SendIntentException ignore) {
            }
        }
        finishWithSuccess();
    }

    private void finishWithSuccess() {
        hideProgress();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSuccess(Void ignore) {
        // Without a credentials client there is nothing to save, so the activity closes right
        // away.
        if (credentialsClient != null) {
            // Uses the values stored by the login click; the builder is captured by the lookup
            // callback.
            Credential.Builder credentialBuilder = new Credential.Builder(userId)
                    .setPassword(password);
            saveCallback = account -> saveCredential(credentialBuilder, account);
            this.saveTask = AccountLookup.lookup(userId, saveCallback);
        } else {
            finishWithSuccess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 finishes with result code 100 whatever resultCode is. Request 2 finishes as a
        // success whatever the user chose in the resolution.
        switch (requestCode) {
            case 1:
                setResult(100);
                finish();
                break;
            case 2: // Smart Lock
                finishWithSuccess();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The number is passed to IntentHelper.buildApiClient as is.
        credentialsClient = IntentHelper.buildApiClient(this, 99991);

        Intent intent = getIntent();
        boolean containsPasswordResetIntent = intent.hasExtra("passwordResetIntent");
        boolean containsPpIntent = intent.hasExtra("ppIntent");
        boolean containsHelpIntent = intent.hasExtra("helpIntent");

        // The stub must be looked up after this call; inflating replaces it with the password
        // login layout.
        setContentView(LayoutIds.user__base_activity);
        progressBar = findViewById(ViewIds.progress_bar);

        // Inflate the password login view into the stub.
        final ViewStub viewStub = (ViewStub) findViewById(ViewIds.user__main_view_stub);
        viewStub.setLayoutResource(LayoutIds.user__passwordlogin_main_view);
        viewStub.inflate();

        setTitle(ResourceIds.user__login);

        android.widget.Button userLoginButton = (Button) findViewById(ViewIds.user__login);

        android.widget.Button registerButton = (Button) findViewById(ViewIds.user__register);
        TextView forgotUserIdPasswordText = (TextView) findViewById(ViewIds.user__forgot_userid_password);
        TextView privacyPolicyText = (TextView) findViewById(ViewIds.user__privacy_policy);
        TextView helpText = (TextView) findViewById(ViewIds.user__help);

        // Each link is hidden when its extra is absent; registration is not checked because build
        // always supplies it.
        if (!containsPasswordResetIntent) {
            forgotUserIdPasswordText.setVisibility(View.GONE);
        }
        if (!containsPpIntent) {
            privacyPolicyText.setVisibility(View.GONE);
        }
        if (!containsHelpIntent) {
            helpText.setVisibility(View.GONE);
        }

        userLoginButton.setOnClickListener(onLoginClickListener());
        registerButton.setOnClickListener(onRegisterClickListener(intent));
        forgotUserIdPasswordText.setOnClickListener(onForgotPasswordClickListener(intent));
        privacyPolicyText.setOnClickListener(onPrivacyPolicyClickListener(intent));
        helpText.setOnClickListener(onHelpClickListener(intent));

        userIdEditText = (EditText) findViewById(ViewIds.user__userid);
        passwordEditText = (EditText) findViewById(ViewIds.user__password);
        showPasswordCheckBox = (android.widget.CheckBox) findViewById(ViewIds.user__show_password);

        showPasswordCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);

        // Only on a fresh start, so a recreated activity keeps the restored field state; with a
        // prefilled user id, focus goes to the password.
        if (savedInstanceState == null) {
            String startingUserId = getIntent().getStringExtra("userId");
            if (!TextUtils.isEmpty(startingUserId)) {
                userId = startingUserId;
                userIdEditText.setText(startingUserId);
                passwordEditText.requestFocus();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The base class cancels the login task first, then the pending account lookup is
        // cancelled with interruption allowed.
        super.onDestroy();
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
        }
    }
}
