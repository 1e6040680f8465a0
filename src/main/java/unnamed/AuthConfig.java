package unnamed;

/**
 * Client settings of the module's internal token provider.
 */
final class AuthConfig {
    static final String clientSecret = "CLIENT_SECRET";
    static final String scopes = "jid@Access,jid@Refresh,memberinfo_read_name,idinfo_read_encrypted_easyid";
}
