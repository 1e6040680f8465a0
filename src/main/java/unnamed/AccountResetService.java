package unnamed;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class AccountResetService extends AccountServiceBase {

    private final Context context;

    public AccountResetService(Context context) {
        this.context = context;
    }

    /**
     * Rejects any caller whose UID PlayServicesUids does not accept, with a SecurityException
     * naming that UID. The 52 is only the builder's starting capacity, and a longer message still
     * fits.
     */
    private void checkCallerIsGooglePlay() {
        int callingUid = Binder.getCallingUid();
        if (!PlayServicesUids.isPlayServicesUid(context, callingUid)) {
            StringBuilder sb = new StringBuilder(52);
            sb.append("Calling UID ");
            sb.append(callingUid);
            sb.append(" is not Google Play services.");
            throw new SecurityException(sb.toString());
        }
    }

    @Override
    public void revokeAccess() {
        // The check runs before anything is read, so a rejected caller changes nothing.
        checkCallerIsGooglePlay();
        SignInStore store = SignInStore.getInstance(context);
        GoogleSignInAccount account = store.getSavedAccount();

        // With no saved account, the default options are used.
        GoogleSignInOptions options = GoogleSignInOptions.G;
        if (account != null) {
            // Reuse the options of the saved sign-in
            options = store.getSavedOptions();
        }

        com.google.android.gms.common.api.c client = new com.google.android.gms.common.api.c.a(context)
            .b(AuthApis.SIGN_IN_API, options)
            .f();
        try {
            if (client.d().u()) {
                if (account != null) {
                    AuthApis.SIGN_IN_CLIENT.revokeAccess(client);
                } else {
                    client.e();
                }
            }
        } finally {
            // Placed in finally so it runs whether the revoke step returns or throws.
            client.g();
        }
    }

    @Override
    public void clearAccountData() {
        checkCallerIsGooglePlay();
        AccountDataStore.getInstance(context).clear();
    }
}
