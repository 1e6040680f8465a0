package unnamed;

/**
 * Last step of fetchLatest, reached when LatestConfig is missing: reports whether Config exists.
 */
public final class CacheCallback implements CacheCheckListener {

    public final FetchCallback callback;
    public final FeatureStore featureStore;

    public CacheCallback(FetchCallback callback, FeatureStore featureStore) {
        this.callback = callback;
        this.featureStore = featureStore;
    }

    @Override
    public void onResult(boolean exists) {
        callback.onStatus(exists ? ConfigStatus.AVAILABLE_IN_CONFIG_FILE : ConfigStatus.NOT_AVAILABLE);
    }
}
