package unnamed;

/**
 * Token ids and the conversion between stored records and provider responses. A token id is
 * "authType:userId:hash of the provider's cache key".
 */
final class TokenHelper {

    /**
     * The module is usable only after the app built its LoginManager.
     */
    static void ensureInitialized() {
        LoginManager.getInstance();
    }

    static boolean isValidAuthType(String authType) {
        return authType != null && !authType.isEmpty() && authType.indexOf(':') < 0;
    }

    static String buildTokenId(String authType, AuthProvider<?> provider, String userId) {
        return authType + ":" + userId + ":" + Integer.toHexString(String.valueOf(provider.getCacheKey()).hashCode());
    }

    static String authTypeOf(String tokenId) {
        final int end = tokenId.indexOf(':');
        return end < 0 ? tokenId : tokenId.substring(0, end);
    }

    static <T> TokenRecord createToken(String tokenId, ApiResponse<T> response, AuthProvider<T> provider) {
        return new TokenRecord(tokenId, response.getToken(), provider.serialize(response.getData()),
                response.getExpiryTime());
    }

    static <T> ApiResponse<T> tokenToResponse(TokenRecord record, AuthProvider<T> provider) {
        return new ApiResponse<>(record.getToken(), record.getValidUntil(), provider.deserialize(record.getData()));
    }
}
