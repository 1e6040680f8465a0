/*
 * Holds the base URL and access token set at construction; nothing here changes or checks them,
 * and the getters return them as given.
 */
package unnamed;

/**
 * Server and access token of an {@link AuthenticatedRequest}.
 */
final class RequestConfig {
    private final String baseUrl;
    private final String accessToken;

    RequestConfig(String baseUrl, String accessToken) {
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
    }

    String getBaseUrl() {
        return baseUrl;
    }

    String getAccessToken() {
        return accessToken;
    }
}
