package unnamed;

import java.util.Map;

/**
 * Where ExperimentManager reports its KPI events; the caller hands its tracker in.
 */
public interface AnalyticsServices {
    void trackEvent(String eventType, Map<String, Object> data);
}
