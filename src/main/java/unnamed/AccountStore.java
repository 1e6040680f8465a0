/*
 * Keeps one JSON object per account in the "user__accounts" preferences file, keyed by user id,
 * holding the password under "user__password" next to profile fields. Each write reads the stored
 * object, merges the new values into it and commits it synchronously. The methods are synchronized
 * on the store, so a read and the write that follows it are not interleaved with another writer in
 * this instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.sdtd.user.account.AccountNotFoundException;

/**
 * The accounts that logged in on this device: their passwords (for one-tap login and silent
 * re-login) and profile fields, kept in private preferences.
 */
public final class AccountStore {
    private static final String PASSWORD = "user__password";

    private final SharedPreferences prefs;

    AccountStore(Context context) {
        prefs = context.getSharedPreferences("user__accounts", Context.MODE_PRIVATE);
    }

    /**
     * A null password keeps the one already stored.
     */
    public synchronized void saveCredentials(String userId, String password) {
        // A user id with no record reads as an empty object, so saving a null password for a new
        // user still writes an empty record for it.
        final JSONObject account = read(userId);
        try {
            if (password != null) {
                account.put(PASSWORD, password);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        write(userId, account);
    }

    public synchronized String getPassword(String userId) {
        // Checks the key, not the parsed record, so an account stored with no password returns
        // null here instead of throwing.
        if (!prefs.contains(userId)) {
            throw new AccountNotFoundException(userId);
        }
        return read(userId).optString(PASSWORD, null);
    }

    public synchronized void removeAccount(String userId) {
        if (userId != null) {
            // commit() writes to disk before returning; a null id is ignored.
            prefs.edit().remove(userId).commit();
        }
    }

    /**
     * Entries are merged into the stored object: existing keys are overwritten, keys not in the
     * map are kept, and an unknown user id gets a new record.
     */
    public synchronized void updateProfile(String userId, Map<String, String> profile) {
        final JSONObject account = read(userId);
        try {
            for (Map.Entry<String, String> entry : profile.entrySet()) {
                account.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        write(userId, account);
    }

    /**
     * Every stored account with the profile fields named in keys (the password is never given
     * out here).
     */
    public synchronized List<UserAccount> fetchAccounts(List<String> keys) {
        final List<UserAccount> accounts = new ArrayList<>();
        // Every key in the preferences file is taken as a user id, so each stored record yields
        // one account, even one with no matching profile fields.
        for (String userId : prefs.getAll().keySet()) {
            final JSONObject account = read(userId);
            final Map<String, String> profile = new HashMap<>();
            for (Iterator<String> it = account.keys(); it.hasNext(); ) {
                final String key = it.next();
                // A key passes only if the caller asked for it; the password key is dropped even
                // when requested, e.g. keys ["_firstName", "user__password"] yields just the first
                // name.
                if (keys.contains(key) && !PASSWORD.equals(key)) {
                    profile.put(key, account.optString(key, null));
                }
            }
            accounts.add(new UserAccount(userId, profile));
        }
        return accounts;
    }

    private JSONObject read(String userId) {
        try {
            // A missing record reads as "{}"; unparsable JSON also yields an empty object, which
            // the next write then replaces.
            return new JSONObject(prefs.getString(userId, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void write(String userId, JSONObject account) {
        prefs.edit().putString(userId, account.toString()).commit();
    }
}
