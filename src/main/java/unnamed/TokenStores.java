package unnamed;

import android.content.Context;

/**
 * Hands out the app's token store (all handles share the same preferences file).
 */
public final class TokenStores {
    public static TokenStore getStore(Context context) {
        return new TokenStore(context.getApplicationContext());
    }
}
