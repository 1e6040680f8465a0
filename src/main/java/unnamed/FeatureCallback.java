package unnamed;

/**
 * Completion of a FeatureStore load or write.
 */
public interface FeatureCallback {
    void onSuccess(String message);

    void onError(Throwable error);
}
