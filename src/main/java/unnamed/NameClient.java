/*
 * Builds the member information API's name request as a Volley request. The domain is fixed by the
 * builder, and the token is set separately and read each time a request is built. The response
 * body is parsed as JSON, checked for an error object, and then mapped with Gson into a
 * GetNameResult.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.memberinformation.MemberInformationException;
import jp.co.valvilio.api.rae.memberinformation.model.GetNameResult;

/**
 * The member information API's name lookup: GET engine/api/MemberInformation/GetName with the
 * user's access token.
 */
public final class NameClient {
    private final String domain;
    /**
     * Mutable, so setToken must run before nameRequest; a request already built keeps the token it
     * was given.
     */
    private String token;

    private NameClient(String domain) {
        this.domain = domain;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public BaseRequest<GetNameResult> nameRequest(Response.Listener<GetNameResult> listener, Response.ErrorListener errorListener) {
        // The RequestConfig gets the token value current at this moment, so a later setToken does
        // not affect this request.
        return new AuthenticatedRequest<GetNameResult>(new RequestConfig(domain, token), listener, errorListener) {
            {
                // The instance initializer sets the method and path when the anonymous request is
                // created, before it is returned.
                setMethod(Request.Method.GET);
                setPath("/engine/api/MemberInformation/GetName");
            }

            @Override
            protected GetNameResult parseResponse(String body) throws MemberInformationException {
                final JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                // An error body throws MemberInformationException here, so Gson never maps an
                // error response into a GetNameResult.
                MemberErrorChecker.check(json);
                return TokenClient.GSON.fromJson(json, GetNameResult.class);
            }
        };
    }

    public static final class Builder {
        private String domain;

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public NameClient build() {
            return new NameClient(domain);
        }
    }
}
