/*
 * Sends a single ping off the calling thread: each entry of params becomes a query parameter on a
 * fixed base URL, which UrlPinger then requests.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

final class AnalyticsPinger extends Thread {
    final Map params;

    @Override
    public final void run() {
        Map map = this.params;
        Uri.Builder buildUpon = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
        for (String str : (Set<String>) map.keySet()) {
            // Values are cast to String, so any other value type throws ClassCastException.
            buildUpon.appendQueryParameter(str, (String) map.get(str));
        }
        UrlPinger.ping(buildUpon.build().toString());
    }

    AnalyticsPinger(AdLoadInfo adLoadInfo, Map paramMap) {
        this.params = paramMap;
    }
}
