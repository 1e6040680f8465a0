package unnamed;

/**
 * One stored token: its id (auth type, user and provider), the token string, the provider's
 * serialized token data and the time it stops being valid (epoch millis, 0 = never).
 */
public final class TokenRecord {
    private final String id;
    private final String token;
    private final String data;
    private final long validUntil;

    public TokenRecord(String id, String token, String data, long validUntil) {
        this.id = id;
        this.token = token;
        this.data = data;
        this.validUntil = validUntil;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getData() {
        return data;
    }

    public long getValidUntil() {
        return validUntil;
    }

    public boolean isExpired() {
        return validUntil != 0 && System.currentTimeMillis() >= validUntil;
    }
}
