/*
 * Builds POST requests for the engine's token endpoints from a client id, a secret and a domain
 * fixed at build time. Each request is an anonymous EngineRequest that adds the client
 * credentials, then its own form fields, and parses the body into its result type. The shared
 * error parser turns an engine error body into an EngineException.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;
import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.engine.EngineException;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;

/**
 * Requests of the engine's token endpoints: POST engine/token (password and refresh grants) and
 * POST engine/token_cancel (revoke). Errors come back as {"error", "error_description"} and are
 * delivered as {@link EngineException}.
 */
public final class TokenClient {
    /**
     * Used to parse token results and to write the challenge field; the factory lets it handle the
     * AutoParcel model types.
     */
    static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory()).create();

    private final String clientId;
    private final String clientSecret;
    private final String domain;

    /**
     * Values are copied from the builder; an unset id or secret stays null, and param then sends
     * no field for it.
     */
    private TokenClient(Builder builder) {
        clientId = builder.clientId;
        clientSecret = builder.clientSecret;
        domain = builder.domain;
    }

    public static Builder builder() {
        return new Builder();
    }

    public BaseRequest<TokenResult> tokenRequest(TokenParam param, Response.Listener<TokenResult> listener,
            Response.ErrorListener errorListener) {
        final EngineRequest<TokenResult> request = new EngineRequest<TokenResult>("/engine/token", listener, errorListener) {
            @Override
            protected TokenResult parseResponse(String body) {
                return GSON.fromJson(body, TokenResult.class);
            }
        };
        // Every grant field is offered, and null ones are skipped, so one method serves password,
        // refresh and code grants; a refresh grant, for example, sends only grant_type,
        // refresh_token and whichever other fields are set.
        request.param("grant_type", param.getGrantType());
        request.param("username", param.getUsername());
        request.param("password", param.getPassword());
        request.param("refresh_token", param.getRefreshToken());
        request.param("code", param.getAuthorizationCode());
        // Scopes go out as one comma-joined field, e.g. [a, b] as "a,b"; with no list there is no
        // field.
        request.param("scope", param.getScopes() == null ? null : TextUtils.join(",", param.getScopes()));
        request.param("privacy_policy_version", param.getPrivacyPolicyVersion());
        request.param("mall_id", param.getMallId());
        request.param("service_id", param.getServiceId());
        request.param("login_route", param.getLoginRoute());
        // The solved challenge object is sent as its JSON text.
        if (param.getSolvedChallenge() != null) {
            request.param("challenge", GSON.toJson(param.getSolvedChallenge()));
        }
        return request;
    }

    public BaseRequest<Void> revokeRequest(String accessToken, Response.Listener<Void> listener,
            Response.ErrorListener errorListener) {
        final EngineRequest<Void> request = new EngineRequest<Void>("/engine/token_cancel", listener, errorListener) {
            @Override
            protected Void parseResponse(String body) {
                // Revoke has no result; success means only that no error came back.
                return null;
            }
        };
        request.param("access_token", accessToken);
        return request;
    }

    /**
     * Inner rather than static, so each request reads this client's domain and credentials.
     */
    private abstract class EngineRequest<T> extends BaseRequest<T> {
        EngineRequest(String path, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(listener, errorListener);
            // The method, URL and client credentials are set here, before the subclass adds its
            // own fields.
            setMethod(Request.Method.POST);
            setBaseUrl(domain);
            setPath(path);
            param("client_id", clientId);
            param("client_secret", clientSecret);
        }

        void param(String name, Object value) {
            // Null values are dropped rather than sent as empty fields.
            if (value != null) {
                addBodyParam(name, value);
            }
        }

        @Override
        protected VolleyError parseNetworkError(VolleyError error) {
            final NetworkResponse response = error.networkResponse;
            // Only a response with a body can carry the engine's error JSON; other failures pass
            // through unchanged.
            if (response != null && response.data != null) {
                try {
                    // The body is read as UTF-8; a body that is not JSON or not an object throws
                    // and is caught below.
                    final JsonObject json = JsonParser.parseString(new String(response.data, StandardCharsets.UTF_8)).getAsJsonObject();
                    // An object without "error" keeps Volley's error; a missing description
                    // becomes null.
                    if (json.has("error")) {
                        return new EngineException(json.get("error").getAsString(),
                                json.has("error_description") ? json.get("error_description").getAsString() : null,
                                this, response, null);
                    }
                } catch (RuntimeException e) {
                    // not an engine error body: keep Volley's error
                }
            }
            return error;
        }
    }

    public static final class Builder {
        private String clientId;
        private String clientSecret;
        private String domain;

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder clientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public TokenClient build() {
            return new TokenClient(this);
        }
    }
}
