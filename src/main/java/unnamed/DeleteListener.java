package unnamed;

/**
 * Completion of a ConfigWriter delete.
 */
public interface DeleteListener {
    void onSuccess(String message);

    void onError(Throwable error);
}
