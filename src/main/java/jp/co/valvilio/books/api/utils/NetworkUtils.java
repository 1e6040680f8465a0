package jp.co.valvilio.books.api.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.ResponseDelivery;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

import unnamed.ErrorLogger;
import unnamed.Logger;

/** Network helper methods */
public final class NetworkUtils {
    public static final String TAG = NetworkUtils.class.getSimpleName();

    /**
     * Default directory components for disk cache
     */
    static final String DEFAULT_CACHE_DIR = "volley";

    /**
     * Default number of threads for the network thread pool
     */
    public static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private NetworkUtils() {
        // not used
    }

    /**
     * Extracts a {@link Charset} from given response headers. The extracted charset from HTTP response
     * header "Content-Type" is used. UTF-8 is used as default.
     *
     * @param headers the response header to extract.
     * @return equivalent {@link Charset}
     */
    public static Charset parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");

        if (contentType != null) {
            // Element 0 is the media type, so parameters start at index 1; for "application/json;
            // charset=Shift_JIS" only "charset=Shift_JIS" is checked.
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                // Pairs that don't split into exactly two parts, such as "charset" or "a=b=c", are
                // skipped.
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2) {
                    // The name match is case-sensitive, so "Charset=..." falls through to UTF-8.
                    if (pair[0].equals("charset")) {
                        try {
                            // Returns on the first usable charset parameter; a bad or unsupported
                            // name is logged and the loop keeps going.
                            return Charset.forName(pair[1]);
                        } catch (IllegalCharsetNameException e) {
                            Logger.warn(TAG,
                                    "Provided charset " + pair[1] + " is invalid.");
                            ErrorLogger.report(e);
                        } catch (UnsupportedCharsetException e) {
                            Logger.warn(TAG,
                                    "Provided charset " + pair[1] + " is not supported.");
                            ErrorLogger.report(e);
                        }
                    }
                }
            }
        }

        // UTF-8 is used when there is no header, no charset parameter, or no valid one.
        return Charset.forName("UTF-8");
    }

    /**
     * Converts a {@link NetworkResponse} to a string based on the charset in response headers. UTF-8 is
     * used as default.
     *
     * @param networkResponse the network response to convert.
     * @return a string representation of given {@code networkResponse}
     */
    public static String toString(NetworkResponse networkResponse) {
        // A null response yields an empty string rather than throwing.
        if (networkResponse == null) {
            return "";
        }

        return toString(networkResponse, parseCharset(networkResponse.headers));
    }

    /**
     * Converts a {@link NetworkResponse} to a string based on given {@code charset}.
     *
     * @param networkResponse the network response to convert.
     * @param charset         the charset used to parse message body.
     * @return a string representation of given {@code networkResponse}
     */
    public static String toString(NetworkResponse networkResponse, Charset charset) {

        if (networkResponse == null) {
            return "";
        }

        // Multi-line debug form: status line, header map, then the body decoded with the given
        // charset.
        return "Status: " + networkResponse.statusCode + "\n" +
                "Headers: " + networkResponse.headers + "\n" +
                new String(networkResponse.data, charset);
    }

    /**
     * Creates a new disk-based, default cache for Volley network queue.
     *
     * @param context Used to access storage
     * @return disk based cache
     */
    public static Cache getDefaultCache(Context context) {
        // Lives in the app cache directory under "volley", so the system may clear it.
        return new DiskBasedCache(new File(context.getCacheDir(), DEFAULT_CACHE_DIR));
    }

    /**
     * Creates a new default response delivery for Volley network queue.
     *
     * @return default response delivery
     */
    public static ResponseDelivery getDefaultResponseDelivery() {
        // Callbacks are posted on the main looper, so response listeners run on the UI thread.
        return new ExecutorDelivery(new Handler(Looper.getMainLooper()));
    }
}
