/*
 * Builds a Volley request for the user's point information. The builder takes an OAuth2 access
 * token, and Gson maps the response JSON straight onto PointInfo.
 */
package jp.co.valvilio.books.api.io;

import com.android.volley.Response;
import com.google.gson.Gson;

import jp.co.valvilio.books.api.BaseRequest;
import jp.co.valvilio.books.api.model.PointInfo;
import jp.co.valvilio.books.api.utils.BookHeaderUtils;

/**
 * Get a User information including points.
 */
public class BooksGetPointInfoRequest extends BaseRequest<PointInfo> {
    private static final String TAG = BooksGetPointInfoRequest.class.getSimpleName();
    private static final String URL = "https://points.shop.example/engine/api/MemberInformation/GetPoint/20160519";

    public static class Builder {
        private final String mAccessToken;

        /**
         * Constructor
         *
         * @param accessToken A User's access token obtained from the OAuth2 API
         */
        public Builder(String accessToken) {
            mAccessToken = accessToken;
        }

        /**
         * Builds a Get a User information object. {@link BooksGetPointInfoRequest}
         */
        public BooksGetPointInfoRequest build(Response.Listener<PointInfo> listener,
                                              Response.ErrorListener errorListener) {
            // Uses the API settings rather than the wrapper settings used by the login request,
            // and sends no POST parameters. The only input is the header below.
            Settings settings = BookHeaderUtils.createApiSettings(Method.POST, URL);

            // The token is sent after an "OAuth2 " scheme prefix, so token abc becomes "OAuth2
            // abc".
            settings.setHeader("Authorization", "OAuth2 " + mAccessToken);

            return new BooksGetPointInfoRequest(settings, listener, errorListener);
        }

    }

    private BooksGetPointInfoRequest(Settings settings, Response.Listener<PointInfo> listener,
            Response.ErrorListener errorListener) {
        super(settings, listener, errorListener);
    }

    @Override
    protected PointInfo parseResponse(String jsonResponse) {
        Gson gson = new Gson();
        // Fields absent from the JSON keep their Java defaults in PointInfo.
        return gson.fromJson(jsonResponse, PointInfo.class);
    }

}
