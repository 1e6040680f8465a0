/*
 * Handles two reset requests that arrive over Binder and rejects any caller whose UID the Google
 * Play services check does not accept. revokeAccess builds a sign-in client from the saved state,
 * connects it synchronously, and then either revokes access or clears the default account.
 * clearAccountData wipes the AccountDataStore singleton.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AccountResetService extends AccountServiceBase {

    private final Context context;

    public AccountResetService(Context context) {
        this.context = context;
    }

    /**
     * The UID comes from the current Binder transaction, so it names the remote caller only while
     * an incoming call is running; outside a transaction it is this process's own UID.
     */
    private void checkCallerIsGooglePlay() {
        int callingUid = Binder.getCallingUid();
        if (!GooglePlayServicesUtilLight.isGooglePlayServicesUid(context, callingUid)) {
            StringBuilder sb = new StringBuilder(52);
            sb.append("Calling UID ");
            sb.append(callingUid);
            sb.append(" is not Google Play services.");
            throw new SecurityException(sb.toString());
        }
    }

    @Override
    public void revokeAccess() {
        checkCallerIsGooglePlay();
        Storage store = Storage.getInstance(context);
        GoogleSignInAccount account = store.getSavedDefaultGoogleSignInAccount();

        // With no saved account, DEFAULT_SIGN_IN is used and a successful connection takes the
        // clearDefaultAccountAndReconnect branch.
        GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_SIGN_IN;
        if (account != null) {
            // Reuse the options of the saved sign-in
            options = store.getSavedDefaultGoogleSignInOptions();
        }

        GoogleApiClient client = new GoogleApiClient.Builder(context)
            .addApi(Auth.GOOGLE_SIGN_IN_API, options)
            .build();
        try {
            // blockingConnect blocks the calling thread, so it cannot run on the main thread; if
            // the connection fails, nothing is revoked and the caller gets no error.
            if (client.blockingConnect().isSuccess()) {
                if (account != null) {
                    Auth.GoogleSignInApi.revokeAccess(client);
                } else {
                    client.clearDefaultAccountAndReconnect();
                }
            }
        } finally {
            // This runs even when a call above throws, so the client built here is always
            // disconnected.
            client.disconnect();
        }
    }

    @Override
    public void clearAccountData() {
        checkCallerIsGooglePlay();
        AccountDataStore.getInstance(context).clear();
    }
}
