/*
 * Volley request base for the books APIs, driven by one Settings object that the subclass passes
 * to the constructor. Volley then asks this class for the URL, headers, params and body. GET
 * parameters go into the query string whatever the method, and for other methods the POST
 * parameters become a form-encoded body. A response is decoded with the charset from its headers
 * and handed to the subclass's parseResponse. Known parse failures become a Volley ParseError, and
 * a parsed result reaches the listener on delivery.
 */
package jp.co.valvilio.books.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import com.android.volley.toolbox.HttpHeaderParser;

import jp.co.valvilio.books.api.utils.NetworkUtils;

/**
 * Volley base of the books API requests: the URL, GET and POST parameters and headers come from
 * {@link Settings}; the body is read with the response charset and handed to {@link #parseResponse}.
 */
public abstract class BaseRequest<T> extends Request<T> {

    /** Method, URL, parameters and headers of one request. A later set of a key replaces it. */
    public static class Settings {
        final int method;
        final String url;
        /**
         * LinkedHashMaps keep insertion order, so parameters appear in the URL and body in the
         * order they were first set. Setting a key again replaces its value but keeps its place.
         */
        final Map<String, String> getParams = new LinkedHashMap<>();
        final Map<String, String> postParams = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();

        public Settings(int method, String url) {
            this.method = method;
            this.url = url;
        }

        public void setGetParam(String key, String value) {
            getParams.put(key, value);
        }

        public void setPostParam(String key, String value) {
            postParams.put(key, value);
        }

        public void setHeader(String key, String value) {
            headers.put(key, value);
        }
    }

    protected final Settings mSettings;
    private final Response.Listener<T> mListener;

    protected BaseRequest(Settings settings, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Volley is given only the base URL here, and getUrl below adds the query string whenever
        // Volley reads the URL.
        super(settings.method, settings.url, errorListener);
        mSettings = settings;
        mListener = listener;
    }

    /**
     * Subclasses turn the decoded body text into the result. A JSONException, Gson parse error or
     * NumberFormatException thrown here becomes a ParseError in parseNetworkResponse.
     */
    protected abstract T parseResponse(String body) throws JSONException;

    /** The URL with the GET parameters appended, form-encoded. */
    @Override
    public String getUrl() {
        if (mSettings.getParams.isEmpty()) {
            return mSettings.url;
        }
        // Joins with & if the URL already has a query, else starts one with ?. For example,
        // "a?x=1" with k=v becomes "a?x=1&k=v&", and the trailing & is trimmed below.
        StringBuilder url = new StringBuilder(mSettings.url).append(mSettings.url.contains("?") ? '&' : '?');
        try {
            for (Map.Entry<String, String> param : mSettings.getParams.entrySet()) {
                url.append(URLEncoder.encode(param.getKey(), getParamsEncoding())).append('=');
                // A null value still emits its key with an empty value, so k=null yields "k=".
                if (param.getValue() != null) {
                    url.append(URLEncoder.encode(param.getValue(), getParamsEncoding()));
                }
                url.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            // getUrl can't throw a checked exception, so an unknown params encoding is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        // Drops the & left after the last parameter. The map is known to be non-empty here, so at
        // least one & is present.
        url.setLength(url.length() - 1);
        return url.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        return mSettings.headers;
    }

    /** The GET parameters of a GET request, else the POST parameters (Volley encodes these as the body). */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley's default getBody would encode this map. getBody is overridden below, so for
        // non-GET requests the body comes from encodeBody instead.
        return getMethod() == Method.GET ? mSettings.getParams : mSettings.postParams;
    }

    @Override
    public byte[] getBody() {
        // GET sends no body. Every other method sends the encoded POST parameters, which is an
        // empty byte array when there are none.
        return getMethod() == Method.GET ? null : encodeBody();
    }

    private byte[] encodeBody() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : mSettings.postParams.entrySet()) {
                // Unlike the query string, a null POST value drops the whole pair.
                if (param.getValue() == null) {
                    continue;
                }
                // The separator goes before every pair except the first, so no trailing & remains:
                // a=1, b=null, c=3 gives "a=1&c=3".
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.getKey(), getParamsEncoding())).append('=')
                        .append(URLEncoder.encode(param.getValue(), getParamsEncoding()));
            }
            // The text is turned into bytes with the same params encoding used for URL-encoding
            // the pairs.
            return body.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The bytes are decoded with the charset that NetworkUtils.parseCharset picks from the
            // response headers. The cache entry is built from those same headers.
            String body = new String(response.data, NetworkUtils.parseCharset(response.headers));
            return Response.success(parseResponse(body), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException | JsonParseException | NumberFormatException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // With a null listener the parsed result is simply not delivered.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /** Adds this request to the queue. */
    public BaseRequest<T> queue(RequestQueue requestQueue) {
        // Returns this request so the call can be chained or the request kept by the caller.
        requestQueue.add(this);
        return this;
    }
}
