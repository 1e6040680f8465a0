// Stand-in for Firebase Remote Config (firebase-config is not served here). Values come from the
// defaults the app sets (an XML defaults resource or a map) and from what the stand-in's fetch
// source holds: setFetchedValues(), which a test or the start command fills in place of Firebase's
// servers. fetchAndActivate() activates those values.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static final Map<String, String> fetched = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The stand-in's server side: the values the next fetchAndActivate() activates. */
    public static synchronized void setFetchedValues(Map<String, ?> values) {
        fetched.clear();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            fetched.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * The settings are only stored: fetchAndActivate() ignores the minimum fetch interval and
     * activates on each call, unlike Firebase, which throttles fetches by it.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> values = new HashMap<>();
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return Tasks.forException(e);
        }
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    values.put(key, parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults.clear();
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        synchronized (FirebaseRemoteConfig.class) {
            boolean changed = !activated.equals(fetched);
            activated.clear();
            activated.putAll(fetched);
            return Tasks.forResult(changed);
        }
    }

    public synchronized String getString(String key) {
        String value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * This goes through getDouble, so "1.9" gives 1 and values past 2^53 lose precision, unlike
     * Firebase, which parses the text as a long.
     */
    public long getLong(String key) {
        return (long) getDouble(key);
    }

    /**
     * Only "true" in any case and "1" count as true, unlike Firebase, which also takes values such
     * as "yes", "on" and "t".
     */
    public boolean getBoolean(String key) {
        String value = getString(key);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
