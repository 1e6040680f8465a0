package unnamed;

/**
 * What an auth provider hands out for a user: the token string, when it stops being valid, and the
 * provider's own data (a token result, a session or a cookie).
 */
public class SessionResponse<T> {
    private final String token;
    private final long expiryTime;
    private final T data;

    public SessionResponse(String token, long expiryTime, T data) {
        this.token = token;
        this.expiryTime = expiryTime;
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    /**
     * Epoch millis; 0 means it does not expire.
     */
    public long getExpiryTime() {
        return expiryTime;
    }

    public T getData() {
        return data;
    }

    public String getAccessToken() {
        return token;
    }

    public T getCookie() {
        return data;
    }
}
