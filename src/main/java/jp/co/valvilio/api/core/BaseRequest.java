package jp.co.valvilio.api.core;

import android.net.Uri;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.api.rae.engine.EngineException;
import jp.co.valvilio.api.rae.idinformation.IdInformationException;
import jp.co.valvilio.api.rae.memberinformation.MemberInformationException;

import org.json.JSONException;

/**
 * A class that wraps {@link com.android.volley.Request} to expose more information
 * about how the request is serialized through something similar to the Builder pattern. This class
 * automatically deals with URL escaping and encoding of query and body parameters.
 */
public abstract class BaseRequest<T> extends Request<T> {
    /**
     * A class that defines the available cache policy options
     * for network requests.
     */
    public enum CachingStrategy {
        /**
         * Never cache response.
         */
        NEVER,

        /**
         * Follow caching directions given by server.
         */
        SERVER,

        /**
         * Manually cache response using the configured TTL, soft TTL and ETag.
         */
        MANUAL,
    }

    /**
     * Query and body parameters are kept as an ordered list of pairs, not a map, so the same name
     * may repeat and the insertion order is kept in the encoded output.
     */
    private static class NameValuePair {
        private final String name;
        private final String value;

        private NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Computed once per instance from the runtime subclass, so it holds the concrete request's
     * name, not "BaseRequest".
     */
    private final String className = this.getClass().getSimpleName();

    private int method;

    private Uri baseUri = Uri.EMPTY;

    private String overrideUrl = null;

    private Map<String, String> headers = new HashMap<String, String>();

    private List<NameValuePair> queryParams = new ArrayList<NameValuePair>();

    private List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    private long cacheTtl = 0;

    private long cacheSoftTtl = 0;

    private String etag = null;

    private CachingStrategy cachingStrategy = CachingStrategy.SERVER;

    private String cacheKey;

    private Priority priority = Priority.NORMAL;

    private String cacheSalt = "";

    private final Response.Listener<T> listener;

    /**
     * Produces "name=value&" for each pair, so a non-empty result always ends with a trailing '&';
     * an empty list yields an empty byte array.
     */
    private static byte[] encodeParams(List<NameValuePair> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (NameValuePair param : params) {
                encodedParams.append(URLEncoder.encode(param.name, paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(param.value, paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // Rethrown unchecked because the charset comes from getParamsEncoding(); a bad name
            // there is a setup error, not a per-request condition.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Removes every pair with this name, not just the first, since the list may hold duplicates.
     */
    private static void removeParamsByName(List<NameValuePair> params, String name) {
        Iterator<NameValuePair> iter = params.iterator();
        while (iter.hasNext()) {
            NameValuePair pair = iter.next();
            if (pair.name.equals(name)) {
                iter.remove();
            }
        }
    }

    protected void addBodyParam(String name, Object value) {
        // Validation
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }
        if (value == null) {
            throw new IllegalArgumentException("Value cannot be null");
        }

        // The value is stored as its String.valueOf text, so any object's toString form is what
        // gets encoded.
        bodyParams.add(new NameValuePair(name, String.valueOf(value)));
    }

    public BaseRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Method.GET and an empty URL are placeholders; subclasses set the real method and URL
        // through setMethod, setBaseUrl and setPath, and getUrl builds from those.
        this(Method.GET, "", listener, errorListener);
    }

    public BaseRequest(int method, String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(T data) {
        // The listener may be null, in which case a successful response is dropped silently.
        if (listener != null) {
            listener.onResponse(data);
        }
    }

    /**
     * Ensures that URL components are properly escaped and builds the HTTP request URL
     *
     * @return A complete and properly escaped URL
     */
    public String buildUrl() {
        Uri.Builder builder = baseUri.buildUpon();
        for (NameValuePair param : queryParams) {
            // Uri.Builder escapes each name and value, so callers pass raw text here.
            builder.appendQueryParameter(param.name, param.value);
        }
        Uri uri = builder.build();

        return uri.toString();
    }

    @Override
    public byte[] getBody() {
        // Null, not an empty array, when there are no body params, so a request without a body
        // sends none.
        byte[] body = null;

        if (!bodyParams.isEmpty()) {
            body = encodeParams(bodyParams, getParamsEncoding());
        }

        return body;
    }

    @Override
    public synchronized String getCacheKey() {
        // Cached on first call; later changes to method, URL, query params or salt do not alter
        // the key. The method comes from this class's own field, not Volley's.
        if (cacheKey == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(method).append(":").append(buildUrl()).append(":").append(cacheSalt);
            cacheKey = sb.toString();
        }
        return cacheKey;
    }

    public Map<String, String> getHeaders() {
        // Read-only view; callers must use setHeader or removeHeader to change headers.
        return Collections.unmodifiableMap(headers);
    }

    public int getMethod() {
        return method;
    }

    @Override
    protected Map<String, String> getParams() {
        // Body encoding goes through bodyParams in getBody, so Volley's map-based params path is
        // closed off.
        throw new UnsupportedOperationException("Not supported");
    }

    public Priority getPriority() {
        return priority;
    }

    public String getUrl() {
        String url = overrideUrl;
        // An override URL, when set, takes precedence over the built URL; the cache key still uses
        // buildUrl().
        if (overrideUrl == null) {
            url = buildUrl();
        }
        return url;
    }

    /**
     * Helper method to enqueue a request with Volley.
     *
     * @param reqQueue Queue to add the request to
     * @return The request that this method was called on after successfully queueing.
     * This allows chaining.
     */
    public BaseRequest<T> enqueue(RequestQueue reqQueue) {
        reqQueue.add(this);
        return this;
    }

    protected Charset parseCharset(NetworkResponse networkResponse) {
        // Try to detect charset, otherwise... just use UTF8
        String contentType = networkResponse.headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Index 0 is the media type itself, so only the parameters after the first ';' are
            // scanned.
            for (int i = 1; i < params.length; i++) {
                String[] typeParam = params[i].trim().split("=");
                if (typeParam.length == 2 && typeParam[0].equals("charset")) {
                    try {
                        // Quotes are stripped so a quoted value such as charset="utf-8" still
                        // resolves.
                        String provided = typeParam[1].replaceAll("\"", "");
                        return Charset.forName(provided);
                    } catch (IllegalCharsetNameException e) {
                        // Invalid charset name, keep looking
                    } catch (UnsupportedCharsetException e) {
                        // Unsupported charset, keep looking
                    }
                }
            }
        }

        // Fallback when the header is missing or no charset parameter names a usable charset.
        return Charset.forName("UTF-8");
    }

    /**
     * Decodes the network response into the final response object type.
     *
     * @param networkResponse The response obtained from the network. The data member of this object
     *                        will not be null.
     * @return An instance of the response object type
     * @throws java.io.UnsupportedEncodingException If the charset of the data could not be determined
     * @throws jp.co.valvilio.api.rae.engine.EngineException If an Engine API error occurred.
     * @throws jp.co.valvilio.api.rae.idinformation.IdInformationException
     *          If a ID Information API error occurred.
     * @throws jp.co.valvilio.api.rae.memberinformation.MemberInformationException
     *          If a Member Information API error occurred.
     */
    protected T decodeResponse(NetworkResponse networkResponse) throws UnsupportedEncodingException,
            EngineException, IdInformationException, MemberInformationException {
        Charset charset = parseCharset(networkResponse);
        String dataString = new String(networkResponse.data, charset.name());
        return parseResponse(dataString);
    }

    protected abstract T parseResponse(String responseStr)
            throws EngineException, IdInformationException, MemberInformationException;

    protected void removeBodyParam(String name) {
        // Validation
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }

        removeParamsByName(bodyParams, name);
    }

    public void removeHeader(String name) {
        // Validation
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }

        headers.remove(name);
    }

    protected void replaceBodyParam(String name, Object value) {
        removeBodyParam(name);
        if (value != null) {
            // String.valueOf runs before the null check in addBodyParam, so a null value here
            // removes the param instead of throwing.
            addBodyParam(name, String.valueOf(value));
        }
    }

    protected void setBaseUrl(String baseUrl) {
        // Only scheme and authority are taken from baseUrl; any path or query in it is ignored,
        // and an existing path set by setPath is kept.
        baseUri = baseUri.buildUpon()
                .scheme(Uri.parse(baseUrl).getScheme())
                .authority(Uri.parse(baseUrl).getAuthority())
                .build();
    }

    /**
     * Sets which HTTP method will be used
     *
     * @param method One of {@link Method#GET}, {@link Method#POST},
     *               {@link Method#PUT}, {@link Method#DELETE}, {@link Method#HEAD}
     */
    protected void setMethod(int method) {
        this.method = method;
    }

    protected void setPath(String path) {
        // Replaces the whole path but keeps scheme and authority, so setBaseUrl and setPath may be
        // called in either order.
        baseUri = baseUri.buildUpon().path(path).build();
    }

    protected void setHeader(String name, String value) {
        // Validation
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }

        if (value == null) {
            removeHeader(name);
        } else {
            headers.put(name, value);
        }
    }

    protected Cache.Entry parseCache(NetworkResponse response) {
        // NEVER wins over any TTL or ETag that was set.
        if (cachingStrategy == CachingStrategy.NEVER) {
            return null;
        } else if (cachingStrategy == CachingStrategy.SERVER
                && (response.headers.get("Expires") != null
                || response.headers.get("Cache-Control") != null
                || response.headers.get("ETag") != null)) {
            return HttpHeaderParser.parseCacheHeaders(response);
        } else if (cacheTtl != 0 || cacheSoftTtl != 0 || etag != null) {
            long now = System.currentTimeMillis();

            Cache.Entry entry = new Cache.Entry();
            entry.data = response.data;
            entry.etag = etag;
            // TTLs are held in seconds and converted to absolute epoch milliseconds. Example: soft
            // TTL 60 at now=1000 gives 61000.
            entry.softTtl = (cacheSoftTtl * 1000) + now;
            entry.ttl = (cacheTtl * 1000) + now;
            entry.serverDate = 0;
            entry.responseHeaders = response.headers;
            return entry;
        }

        return null;
    }

    @Override
    public BaseRequest<?> setRetryPolicy(RetryPolicy retryPolicy) {
        return (BaseRequest<?>) super.setRetryPolicy(retryPolicy);
    }

    @Override
    public BaseRequest<T> setTag(final Object tag) {
        return (BaseRequest<T>) super.setTag(tag);
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Never runs; the dead throw makes the checked JSONException reachable so its catch
            // clause compiles.
            if (false) {
                // Lets the JSONException handler below compile
                throw (JSONException) null;
            }
            T parsed = decodeResponse(response);
            return Response.success(parsed, parseCache(response));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (Exception e) {
            return Response.error(new VolleyError(e));
        } catch (OutOfMemoryError e) {
            return Response.error(new VolleyError(e));
        }
    }
}
