package unnamed;

/**
 * Session callback of the view models: {@link LogoutHelper.Callback} under their names.
 */
public interface AuthCallback<T> extends LogoutHelper.Callback<T> {
    void onAuthSuccess(T response);

    void onAuthError(Exception error);

    @Override
    default void onResult(T result) {
        onAuthSuccess(result);
    }

    @Override
    default void onError(Exception error) {
        onAuthError(error);
    }
}
