package unnamed;

/**
 * Completion of a ConfigWriter copy, with the object that was copied.
 */
public interface ContentCallback<T> {
    void onSuccess(String message, T content);

    void onError(Throwable error);
}
