package unnamed;

import android.content.Context;

/**
 * The default fingerprint authenticator of {@link RaeSessionComponent}.
 */
final class AuthenticatorFactory {
    static FingerprintAuthenticator create(Context context, ServerApi serverApi) {
        return new BiometricAuthenticator(context, serverApi);
    }
}
