/*
 * Static builders for a Volley request queue, an account store, and an AuthManager built from the
 * context, queue, account store and token store.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Makes the default request queue and login service of {@link RaeSessionComponent}.
 */
final class ServerApiFactory {
    static RequestQueue createRequestQueue(Context context) {
        return Volley.newRequestQueue(context);
    }

    static AccountStore accountStore(Context context) {
        // Uses the application context so the store holds no activity.
        return new AccountStore(context.getApplicationContext());
    }

    static ServerApi create(Context context, RequestQueue queue, TokenStore tokenStore, DeviceIdProvider deviceIdProvider) {
        return new AuthManager(context, queue, accountStore(context), tokenStore);
    }
}
