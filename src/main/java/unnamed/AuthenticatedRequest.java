/*
 * Base for Volley requests that carry an OAuth2 access token; the constructor takes the base URL
 * and the token from a RequestConfig. On both the decode path and the network-error path, member
 * errors come back as MemberInformationException instances that carry this request and the
 * response, so callers can see which call failed.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.engine.EngineException;
import jp.co.valvilio.api.rae.idinformation.IdInformationException;
import jp.co.valvilio.api.rae.memberinformation.MemberInformationException;

abstract class AuthenticatedRequest<T> extends BaseRequest<T> {
    AuthenticatedRequest(RequestConfig requestParams, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setBaseUrl(requestParams.getBaseUrl());
        addAuthorizationHeader(requestParams.getAccessToken());
    }

    @Override
    protected T decodeResponse(NetworkResponse response) throws UnsupportedEncodingException, EngineException, IdInformationException, MemberInformationException {
        try {
            return (T) super.decodeResponse(response);
        } catch (MemberInformationException e) {
            // Rebuilt with this request and the response attached, keeping the error code and
            // message, and keeping the caught exception as the cause.
            throw new MemberInformationException(e.getErrorCode(), e.getMessage(), this, response, e);
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        NetworkResponse networkResponse = volleyError.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            try {
                // Decodes the error body with the response's charset, parses it as a JSON object
                // and lets MemberErrorChecker throw on member errors. Bad JSON, a body that is not
                // an object, or an unknown charset falls into the generic catch, and the original
                // error is returned unchanged.
                MemberErrorChecker.check(new JsonParser().parse(new String(networkResponse.data, parseCharset(networkResponse).name())).getAsJsonObject());
            } catch (MemberInformationException e) {
                return new MemberInformationException(e.getErrorCode(), e.getMessage(), this, volleyError.networkResponse, e);
            } catch (Exception e2) {
                new StringBuilder("Error while parsing error: ").append(e2.toString());
            }
        }
        return volleyError;
    }

    public void addAuthorizationHeader(Object obj) {
        setHeader("Authorization", "OAuth2 " + obj);
    }
}
