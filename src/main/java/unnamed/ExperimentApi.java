package unnamed;

import org.json.JSONException;

import java.util.Map;

/**
 * The experiments calls offered to a caller (through ExperimentsBridge): fetch, read a feature
 * value, report a KPI.
 */
public interface ExperimentApi {
    String getFeatureValue(String featureKey);

    void sendKpi(String eventType, Map<String, Object> kpiData) throws JSONException;

    void fetchFromServer(String id, String key, int interval, boolean shouldLoad, CompletionListener listener);
}
