package unnamed;

/**
 * Completion of a ConfigWriter write.
 */
public interface UpdateListener {
    void onSuccess(String message);

    void onError(Throwable error);
}
