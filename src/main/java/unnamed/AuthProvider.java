package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;

/**
 * Gets, refreshes and revokes one kind of token; T is the provider's own token data. The calls
 * block until the server answers.
 */
public interface AuthProvider<T> {
    ApiResponse<T> fetchToken(RequestQueue queue, String userId, String password) throws AuthFailureError, TimeoutError;

    ApiResponse<T> refreshToken(RequestQueue queue, T data);

    void revokeToken(RequestQueue queue, String accessToken, T data);

    String fetchTrackingId(RequestQueue queue, String token);

    String serialize(T data);

    T deserialize(String data);

    /**
     * Tells providers apart in the token ids: the same auth type with other settings gets new
     * tokens.
     */
    String getCacheKey();
}
