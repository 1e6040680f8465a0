/*
 * Defines the abstract shape of a token request and the builder used to make one. Each static
 * factory returns a builder with grantType already set, and each sets only the fields its grant
 * type uses. Callers still have to call scopes(...) before build(). edit() reopens an existing
 * instance as a pre-filled builder.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcelable;

import java.util.Set;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class TokenParam implements Parcelable {

    public abstract Set<String> getScopes();

    public abstract GrantType getGrantType();

    public abstract String getUsername();

    public abstract String getPassword();

    public abstract String getRefreshToken();

    public abstract String getAuthorizationCode();

    public abstract String getPrivacyPolicyVersion();

    public abstract SolvedChallenge getSolvedChallenge();

    @Deprecated
    public abstract String getMallId();

    public abstract String getServiceId();

    public abstract String getLoginRoute();

    /**
     * Returns a builder holding every current value. Because the fields are final, calling build()
     * on it makes a new instance and leaves this one unchanged.
     */
    public TokenParamBuilder edit() {
        return new AutoParcelGson_TokenParam.Builder(this);
    }

    /**
     * Create password token parameters.
     *
     * @param username username
     * @param password password
     */
    public static TokenParamBuilder passwordToken(String username, String password) {
        // Sets grantType but not scopes, so build() throws IllegalStateException until scopes(...)
        // is called.
        return builder()
                .grantType(GrantType.PASSWORD)
                .username(username)
                .password(password);
    }

    /**
     * Create authorization code token parameters.
     *
     * @param authorizationCode authorization code
     */
    public static TokenParamBuilder authorizationCodeToken(String authorizationCode) {
        // Sets only grantType and authorizationCode. scopes must still be supplied before build().
        return builder()
                .grantType(GrantType.AUTHORIZATION_CODE)
                .authorizationCode(authorizationCode);
    }

    /**
     * Create client credentials token parameters.
     */
    public static TokenParamBuilder clientCredentialsToken() {
        // Sets only grantType. Apart from scopes, every other field stays null.
        return builder()
                .grantType(GrantType.CLIENT_CREDENTIALS);
    }

    /**
     * Create refresh token parameters.
     *
     * @param refreshToken refresh token
     */
    public static TokenParamBuilder refreshToken(String refreshToken) {
        // Stores the token in the refreshToken field. scopes is still required before build().
        return builder()
                .grantType(GrantType.REFRESH_TOKEN)
                .refreshToken(refreshToken);
    }

    /**
     * Create global id token parameters.
     *
     * @param authorizationCode value passed as the username
     * @param mallId value passed as the password
     */
    @Deprecated
    public static TokenParamBuilder globalIdToken(String authorizationCode, String mallId) {
        // The code stores authorizationCode in the username field and mallId in the password
        // field, not in their own fields.
        return builder()
                .grantType(GrantType.GLOBAL_ID)
                .username(authorizationCode)
                .password(mallId);
    }

    /**
     * Create builder for token param.
     */
    @Deprecated
    public static TokenParamBuilder builder() {
        // Returns an empty builder with neither required bit set.
        return new AutoParcelGson_TokenParam.Builder();
    }

    /**
     * Builder class for Token param.
     */
    public abstract static class TokenParamBuilder {

        public abstract TokenParamBuilder scopes(Set<String> scopes);

        public abstract TokenParamBuilder grantType(GrantType grantType);

        public abstract TokenParamBuilder username(String username);

        public abstract TokenParamBuilder password(String password);

        public abstract TokenParamBuilder refreshToken(String refreshToken);

        public abstract TokenParamBuilder privacyPolicyVersion(String privacyPolicyVersion);

        public abstract TokenParamBuilder solvedChallenge(SolvedChallenge solvedChallenge);

        @Deprecated
        public abstract TokenParamBuilder mallId(String mallId);

        public abstract TokenParamBuilder serviceId(String serviceId);

        public abstract TokenParamBuilder loginRoute(String loginRoute);

        public abstract TokenParamBuilder authorizationCode(String authCode);

        public abstract TokenParam build();
    }
}
