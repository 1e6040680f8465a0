/*
 * Builds a Volley GET request for the encrypted easy id: the builder fixes the access token and
 * base domain once, and easyIdRequest turns them into a request whose response is checked for
 * server errors before Gson maps it to GetEncryptedEasyIdResult.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.idinformation.IdInformationException;
import jp.co.valvilio.api.rae.idinformation.model.GetEncryptedEasyIdResult;

/**
 * The id information API's easy id (tracking id) lookup: GET
 * engine/api/IdInformation/GetEncryptedEasyId with the user's access token.
 */
public final class EasyIdRequests {
    private final String token;
    private final String domain;

    private EasyIdRequests(Builder builder) {
        token = builder.token;
        domain = builder.domain;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Request<GetEncryptedEasyIdResult> easyIdRequest(Response.Listener<GetEncryptedEasyIdResult> listener,
            Response.ErrorListener errorListener) {
        // The instance initializer of the anonymous subclass sets the method, base URL, path and
        // OAuth2 header as the request is created.
        return new BaseRequest<GetEncryptedEasyIdResult>(listener, errorListener) {
            {
                setMethod(Request.Method.GET);
                setBaseUrl(domain);
                setPath("/engine/api/IdInformation/GetEncryptedEasyId");
                setHeader("Authorization", "OAuth2 " + token);
            }

            @Override
            protected GetEncryptedEasyIdResult parseResponse(String body) throws IdInformationException {
                // The body must be a JSON object. ErrorResponseChecker runs before mapping, so an
                // error answer can stop parsing before any result is built.
                final JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                ErrorResponseChecker.throwIfError(json);
                return TokenClient.GSON.fromJson(json, GetEncryptedEasyIdResult.class);
            }
        };
    }

    public static final class Builder {
        private String token;
        private String domain;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * The values are copied into the new object here, so later builder calls do not change it.
         */
        public EasyIdRequests build() {
            return new EasyIdRequests(this);
        }
    }
}
