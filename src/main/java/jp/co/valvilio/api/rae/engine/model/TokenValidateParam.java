/*
 * Describes the immutable, Parcelable input for validating an access token, holding the token and
 * a set of scopes. Instances come from the generated builder, either directly through builder() or
 * through fromToken, and edit() starts a new builder from an existing instance.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcelable;

import java.util.Set;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class TokenValidateParam implements Parcelable {

    /**
     * Shortcut that builds a param from the token alone, without calling scopes on the builder.
     */
    public static TokenValidateParam fromToken(String accessToken) {
        return builder().accessToken(accessToken).build();
    }

    public abstract String getAccessToken();

    public abstract Set<String> getScopes();

    public abstract static class Builder {

        public abstract Builder accessToken(String accessToken);

        public abstract Builder scopes(Set<String> scopes);

        public abstract TokenValidateParam build();
    }

    public static Builder builder() {
        return new AutoParcelGson_TokenValidateParam.Builder();
    }

    public Builder edit() {
        return new AutoParcelGson_TokenValidateParam.Builder(this);
    }
}
