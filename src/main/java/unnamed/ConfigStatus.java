package unnamed;

/**
 * What FeatureStore.fetchLatest found on disk. ExperimentManager.loadFromStorage acts on the
 * ordinal: 0 nothing stored, 1 a fetched LatestConfig waits to be promoted, 2 only Config exists.
 */
public enum ConfigStatus {
    NOT_AVAILABLE,
    AVAILABLE_IN_CACHE_FILE,
    AVAILABLE_IN_CONFIG_FILE
}
