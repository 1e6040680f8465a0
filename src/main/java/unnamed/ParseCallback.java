package unnamed;

/**
 * Result of a ResponseParser: the parsed value, or the error that stopped the parse.
 */
public interface ParseCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable error);
}
