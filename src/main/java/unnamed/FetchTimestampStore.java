package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the time of the last experiments fetch in preferences, so FeatureStore.isStale holds across
 * launches.
 */
public class FetchTimestampStore {

    private static final String KEY_TIMESTAMP = "timestamp";

    private final SharedPreferences preferences;

    public FetchTimestampStore(Context context) {
        this.preferences = context.getSharedPreferences("experiments_clock", Context.MODE_PRIVATE);
    }

    public void setTimestamp(long timestamp) {
        preferences.edit().putLong(KEY_TIMESTAMP, timestamp).apply();
    }

    public long getTimestamp(long defaultValue) {
        return preferences.getLong(KEY_TIMESTAMP, defaultValue);
    }

    /**
     * True once a fetch time has been stored.
     */
    public boolean isAvailable() {
        return preferences.contains(KEY_TIMESTAMP);
    }
}
