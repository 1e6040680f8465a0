package unnamed;

import java.util.List;

/**
 * The local side of the experiments: features in memory and in the Config / LatestConfig files.
 */
public interface FeatureStoreContract {
    void setTimestamp(long timestamp);

    void fetchLatest(FetchCallback callback);

    boolean isConnected();

    boolean hasFeatures();

    void clear();

    boolean isStale(int ageSeconds);

    void refreshFeatures(FeatureCallback callback, ConfigWriter cw);

    void readConfig(FeatureCallback callback);

    boolean loadLocalConfig();

    void persistFeatures(boolean updateLatest, List<Feature> features, FeatureCallback callback, ConfigWriter cw);

    Feature getFeature(String featureKey, AttributeMatcher matcher);
}
