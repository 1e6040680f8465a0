package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.tech.mobile.analytics.Analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event: a name and its parameters, stamped with the time it was made.
 */
public class AnalyticsEvent {
    private final String name;
    private final Map<String, Object> attributes;
    private final long timestamp = System.currentTimeMillis();

    public AnalyticsEvent(@NonNull String name, @Nullable Map<String, ?> params) {
        this.name = name;
        this.attributes = params == null
                ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new HashMap<String, Object>(params));
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /** Milliseconds since the epoch at creation. */
    public long getTimestamp() {
        return timestamp;
    }

    /** Hands the event to the analytics SDK, which reports if it was not initialized. */
    public void track() {
        Analytics analytics = Analytics.getInstanceOrReport();
        if (analytics != null) {
            analytics.trackEvent(this);
        }
    }
}
