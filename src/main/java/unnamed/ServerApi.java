package unnamed;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.TimeoutError;

import jp.co.valvilio.sdtd.user.NotLoggedInException;

/**
 * The login service: logs users in and out and hands out tokens per auth type. Blocking calls.
 * The second group of names is the one the helpers and the app use.
 */
public interface ServerApi {
    boolean isLoggedIn();

    String getUserId();

    void registerAuthProvider(@NonNull String authType, @NonNull AuthProvider<?> authProvider);

    void login(@NonNull String userId, @NonNull String password) throws AuthFailureError, TimeoutError;

    void logout();

    void ssoLogin(@NonNull String userId) throws AuthFailureError, TimeoutError;

    <T> ApiResponse<T> authRequest(@NonNull String authType) throws TimeoutError, NotLoggedInException;

    default void addAuthProvider(String authType, AuthProvider<?> authProvider) {
        registerAuthProvider(authType, authProvider);
    }

    default void update(String userId, String password) throws AuthFailureError, TimeoutError {
        login(userId, password);
    }

    default void update(String userId) throws AuthFailureError, TimeoutError {
        ssoLogin(userId);
    }

    default <T> ApiResponse<T> fetch(String authType) throws TimeoutError, NotLoggedInException {
        return authRequest(authType);
    }

    /**
     * Checks the user again against the server with the stored password.
     */
    default void authenticate(String userId) throws AuthFailureError, TimeoutError {
        ssoLogin(userId);
    }

    default boolean isReady() {
        return true;
    }

    default boolean hasUser() {
        return isLoggedIn();
    }

    default String getUser() {
        return getUserId();
    }
}
