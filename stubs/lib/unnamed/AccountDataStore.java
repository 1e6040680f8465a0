// Stand-in: play-services-auth's in-memory sign-in store (obfuscated there as zbn) under the names
// AccountResetService calls; clear() drops the saved account and options.
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.internal.zbn;

final class AccountDataStore {
    private final zbn store;

    private AccountDataStore(zbn store) {
        this.store = store;
    }

    static AccountDataStore getInstance(Context context) {
        return new AccountDataStore(zbn.zbc(context));
    }

    void clear() {
        store.zbd();
    }
}
