/*
 * Builds a fresh BaseRequest.Settings for each call, for two kinds of endpoints. Direct API calls
 * get the API key as an applicationId parameter, placed according to the HTTP method. Wrapper
 * calls get a JSON Accept header, a millisecond request time, an HMAC-MD5 of that time keyed by
 * the wrapper secret, and the wrapper key as an appCode POST parameter.
 */
package jp.co.valvilio.books.api.utils;

import com.android.volley.Request;

import java.util.Date;

import jp.co.valvilio.books.api.BaseRequest;
import jp.co.valvilio.books.api.BookConfig;

/** Book header utils */
public class BookHeaderUtils {
    private static final String TAG = BookHeaderUtils.class.getSimpleName();
    private static final String ACCEPT_TYPE = "application/json";
    private static final String HEADER_REQUESTTIME = "requestTime";
    private static final String HEADER_APPSECKEY = "appSecKey";
    private static final String HEADER_ACCEPT = "Accept";
    private static final String PARAM_APPCODE = "appCode";

    /**
     * Get Api Request settings
     *
     * @return Settings
     */
    public static BaseRequest.Settings createApiSettings(int method, String url) {
        BaseRequest.Settings settings = new BaseRequest.Settings(method, url);
        // Methods other than GET and POST fall through with no applicationId added.
        switch (method) {
            case Request.Method.GET:
                settings.setGetParam("applicationId", BookConfig.getApiKey());
                break;
            case Request.Method.POST:
                settings.setPostParam("applicationId", BookConfig.getApiKey());
                break;
        }

        return settings;
    }

    /**
     * Get wrapper API request settings
     *
     * @return Settings
     */
    public static BaseRequest.Settings createWrapperSettings(int method, String url) {
        BaseRequest.Settings settings = new BaseRequest.Settings(method, url);
        settings.setHeader(HEADER_ACCEPT, ACCEPT_TYPE);
        // One timestamp feeds both the requestTime header and the signature, so the two always
        // agree. If requestTime is 1000, the header is "1000" and appSecKey is the hex HMAC of
        // "1000".
        final Long requestTime = (new Date()).getTime();
        settings.setHeader(HEADER_REQUESTTIME, String.valueOf(requestTime));
        settings.setHeader(HEADER_APPSECKEY, HeaderUtils.generateHmacInMd5(
                String.valueOf(requestTime), BookConfig.getWrapperApiSecret())
        );

        // appCode is added as a POST parameter whatever method was passed in.
        settings.setPostParam(PARAM_APPCODE, BookConfig.getWrapperApiKey());

        return settings;
    }
}
