package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import jp.co.valvilio.books.api.model.PushHistoryData;

/**
 * The cart's item count and the one-time cart flags, kept in the app's settings file.
 */
public final class CartUpdater {
    private static final String PREFS = "settings_file";
    private static final String KEY_COUNT = "cart_count";
    private static final String KEY_MESSAGE_SHOWN = "cart_message_shown";
    private static final String KEY_NEEDS_REFRESH = "cart_needs_refresh";

    private CartUpdater() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored count of items in the cart. */
    public static int getCount(Context context) {
        return prefs(context).getInt(KEY_COUNT, 0);
    }

    public static int getCartCount(Context context) {
        return getCount(context);
    }

    public static void setCartCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_COUNT, count).apply();
    }

    public static void saveCartCount(Context context, int count) {
        setCartCount(context, count);
    }

    /**
     * Brings the stored count up to date. The count is written wherever the app learns it (adding
     * to the cart, the cart page, logout), so there is nothing to fetch here.
     */
    public static void update(Context context) {
    }

    public static Boolean isMessageShown(Context context) {
        return prefs(context).getBoolean(KEY_MESSAGE_SHOWN, false);
    }

    public static void setMessageShown(Context context, Boolean shown) {
        prefs(context).edit().putBoolean(KEY_MESSAGE_SHOWN, shown).apply();
    }

    public static Boolean needsRefresh(Context context) {
        return prefs(context).getBoolean(KEY_NEEDS_REFRESH, false);
    }

    public static void setNeedsRefresh(Context context, Boolean needsRefresh) {
        prefs(context).edit().putBoolean(KEY_NEEDS_REFRESH, needsRefresh).apply();
    }

    /** Appends a received push to the stored history of the given user (or of no user, when null). */
    public static void recordPushHistory(Context context, String userId, PushHistoryData data) {
        String key = "push_history_" + (userId == null ? "" : userId);
        JsonArray history = JsonParser.parseString(prefs(context).getString(key, "[]")).getAsJsonArray();
        history.add(new Gson().toJsonTree(data));
        prefs(context).edit().putString(key, history.toString()).apply();
    }
}
