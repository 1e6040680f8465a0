package unnamed;

import android.content.Context;

/**
 * A stored account as a Smart Lock credential.
 */
public final class AccountCredential {
    private final String username;

    private AccountCredential(String username) {
        this.username = username;
    }

    public static AccountCredential from(UserAccount account) {
        return new AccountCredential(account.getUserId());
    }

    public String getUsername() {
        return username;
    }

    /**
     * The store never gives passwords out.
     */
    public String getPassword() {
        return null;
    }

    /**
     * The app's own sign-in, named by its package.
     */
    public String getAccountType(Context context, String userId) {
        return "android://" + context.getPackageName();
    }
}
