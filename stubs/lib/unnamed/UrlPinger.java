// Stand-in for the ads SDK's URL pinger (play-services-ads is not in the build): one plain GET.
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class UrlPinger {
    private UrlPinger() {
    }

    static int ping(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            return connection.getResponseCode();
        } catch (IOException | RuntimeException e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
