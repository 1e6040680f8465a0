/*
 * Base for API clients that builds one header map per instance in its constructor. Subclasses
 * implement request, which sends an endpoint call with params, extra headers and a listener.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;

import java.util.HashMap;

public abstract class BaseApiClient {
    public final HashMap<String, String> headers;

    public abstract void request(String endpoint, HashMap<String, String> params, HashMap<String, String> extraHeaders, ResponseListener listener);

    public BaseApiClient(String appName, String appVersion) {
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        HashMap<String, String> hashMap = new HashMap<>();
        this.headers = hashMap;
        hashMap.put("appVersion", appVersion);
        hashMap.put("sdkVersion", "3.1.0");
        // Example: appName App, appVersion 2.0, release 13 and model X1 give App/2.0 Android/13
        // (X1).
        hashMap.put("userAgent", appName + '/' + appVersion + " Android/" + Build.VERSION.RELEASE + " (" + Build.MODEL + ')');
    }
}
