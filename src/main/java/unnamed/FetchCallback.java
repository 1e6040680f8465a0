package unnamed;

/**
 * Answer of FeatureStore.fetchLatest.
 */
public interface FetchCallback {
    void onStatus(ConfigStatus status);
}
