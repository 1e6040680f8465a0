/*
 * Defines the abstract shape of a token response and its builder. builder() presets two of the six
 * required properties, and edit() reopens an instance as a fully populated builder.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcelable;

import java.util.Set;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class TokenResult implements Parcelable {
    public abstract String getAccessToken();

    public abstract String getRefreshToken();

    public abstract String getTokenType();

    public abstract int getExpiresIn();

    public abstract Set<String> getScopes();

    @Deprecated
    public abstract boolean isFirstTime();

    public static TokenResultBuilder builder() {
        // Presets tokenType to "BEARER" and firstTime to false, which sets their required bits.
        // Callers must still supply accessToken, refreshToken, expiresIn and scopes before build()
        // succeeds.
        return new AutoParcelGson_TokenResult.Builder().tokenType("BEARER").firstTime(false);
    }

    public TokenResultBuilder edit() {
        return new AutoParcelGson_TokenResult.Builder(this);
    }

    public static abstract class TokenResultBuilder {
        public abstract TokenResultBuilder accessToken(String accessToken);

        public abstract TokenResultBuilder refreshToken(String refreshToken);

        public abstract TokenResultBuilder tokenType(String tokenType);

        public abstract TokenResultBuilder expiresIn(int expiresIn);

        public abstract TokenResultBuilder scopes(Set<String> scopes);

        @Deprecated
        public abstract TokenResultBuilder firstTime(boolean firstTime);

        public abstract TokenResult build();
    }
}
