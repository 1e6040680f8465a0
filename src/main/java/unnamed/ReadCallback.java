package unnamed;

/**
 * Completion of a FileConfigStore read, with the object that was read.
 */
public interface ReadCallback {
    void onSuccess(String message, Object content);

    void onError(Throwable error);
}
