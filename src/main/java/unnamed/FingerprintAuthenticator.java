package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Re-checks the logged-in user with a fingerprint, then with the server.
 */
public interface FingerprintAuthenticator {
    boolean isSupported();

    void startAuthentication(FragmentActivity activity, String userId, Bundle extras, FingerprintCallback callback);

    void release();
}
