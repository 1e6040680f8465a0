package unnamed;

/**
 * Receives either the finished resource or the exception that stopped it.
 */
public interface ResultCallback {
    void onResult(Resource<?> resource);

    void onError(Exception exception);
}
