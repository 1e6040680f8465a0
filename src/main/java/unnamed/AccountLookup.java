/*
 * Runs one account lookup on AsyncTask's thread pool, so several lookups can run at once, and
 * delivers the match, or null, to the callback on the main thread through onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.Arrays;
import java.util.List;

/**
 * Looks up one stored account with its names off the main thread; the callback gets null when
 * there is none.
 */
public final class AccountLookup extends AsyncTask<Void, Void, UserAccount> {
    public interface LookupCallback {
        void onLookup(UserAccount account);
    }

    private final String userId;
    private final LookupCallback callback;

    private AccountLookup(String userId, LookupCallback callback) {
        this.userId = userId;
        this.callback = callback;
    }

    public static AccountLookup lookup(String userId, LookupCallback callback) {
        return (AccountLookup) new AccountLookup(userId, callback).executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected UserAccount doInBackground(Void... unused) {
        // Asks only for the first and last name fields; the list is scanned in order and the first
        // account whose id equals userId is returned.
        final List<UserAccount> accounts = LoginManager.getInstance().getAccountApi()
                .fetchAccounts(Arrays.asList("_firstName", "_lastName"));
        for (UserAccount account : accounts) {
            if (account.getUserId().equals(userId)) {
                return account;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(UserAccount account) {
        callback.onLookup(account);
    }
}
