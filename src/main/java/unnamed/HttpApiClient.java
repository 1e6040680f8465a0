/*
 * Sends API calls as GET requests through OkHttp. The endpoint is parsed first, each param is
 * added to its query, and then the inherited common headers and the per-call extra headers are
 * set. The call is queued, and its outcome goes to the listener as a failure or as a status code
 * with the body text.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * BaseApiClient over OkHttp: a GET of the endpoint with the params in its query and the common
 * headers, answered on OkHttp's thread.
 */
public class HttpApiClient extends BaseApiClient {

    /**
     * One client is kept per instance, so all of its calls share OkHttp's connection pool and
     * dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    public HttpApiClient(String appName, String appVersion) {
        super(appName, appVersion);
    }

    @Override
    public void request(String endpoint, HashMap<String, String> params, HashMap<String, String> extraHeaders,
                        ResponseListener listener) {
        HttpUrl url = HttpUrl.parse(endpoint);
        // An unparsable endpoint is reported to the listener at once, on the caller's thread, and
        // no request is sent.
        if (url == null) {
            listener.onFailure(new IllegalArgumentException("Invalid endpoint: " + endpoint));
            return;
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // addQueryParameter encodes each key and value. Params come in HashMap iteration
            // order, so their order in the query is not fixed.
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        // Extra headers come after the common ones, and header() replaces any value of the same
        // name, so an extra header overrides a common one.
        for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response after its body is read, which frees the
                // connection even if the listener throws.
                try (Response answer = response) {
                    listener.onResponse(answer.code(), answer.body().string());
                }
            }
        });
    }
}
