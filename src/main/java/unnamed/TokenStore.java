/*
 * Stores each token record as a JSON string under its token id in one private preferences file and
 * rebuilds the record on read. Methods that touch the preferences are synchronized on the store,
 * and writes use commit, so they are finished before the call returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's token store: one record per token id, kept in private preferences.
 */
public final class TokenStore {
    private final SharedPreferences prefs;

    TokenStore(Context context) {
        prefs = context.getSharedPreferences("user__tokenstore", Context.MODE_PRIVATE);
    }

    public synchronized List<TokenRecord> getAll() {
        final List<TokenRecord> records = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // An entry whose JSON can't be parsed is skipped, so one bad record doesn't hide the
            // others.
            final TokenRecord record = read(entry.getKey(), (String) entry.getValue());
            if (record != null) {
                records.add(record);
            }
        }
        return records;
    }

    public List<TokenRecord> getTokens() {
        return getAll();
    }

    public synchronized TokenRecord find(String tokenId) {
        // Null when the id is absent or its stored value is not valid JSON.
        return read(tokenId, prefs.getString(tokenId, null));
    }

    public synchronized void put(TokenRecord record) {
        final JSONObject json = new JSONObject();
        try {
            json.put("token", record.getToken());
            json.put("data", record.getData());
            json.put("validUntil", record.getValidUntil());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Saving under an existing id replaces that record.
        prefs.edit().putString(record.getId(), json.toString()).commit();
    }

    public void add(TokenRecord record) {
        put(record);
    }

    public synchronized void remove(String tokenId) {
        prefs.edit().remove(tokenId).commit();
    }

    public synchronized void clear() {
        prefs.edit().clear().commit();
    }

    private static TokenRecord read(String tokenId, String value) {
        if (value == null) {
            return null;
        }
        try {
            final JSONObject json = new JSONObject(value);
            // Missing fields read back as a null token or data and a validity of 0, which
            // TokenRecord treats as never expiring.
            return new TokenRecord(tokenId, json.optString("token", null), json.optString("data", null),
                    json.optLong("validUntil"));
        } catch (JSONException e) {
            return null;
        }
    }
}
