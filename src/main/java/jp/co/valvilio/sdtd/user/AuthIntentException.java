package jp.co.valvilio.sdtd.user;

import android.content.Intent;

/**
 * An auth failure the user can resolve in the activity the intent starts.
 */
public class AuthIntentException extends AuthException {
    private final Intent intent;

    public AuthIntentException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
