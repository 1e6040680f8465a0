// Stand-in for the A/B-testing module's experiments server (unnamed/RemoteExperimentDataSource).
// GET ?component=&orgId=[&environment=] answers {"features": [...]}: for each campaign given to this
// stand-in for that component, one pattern is picked from the caller's orgId and userAgent header,
// and its feature is targeted at the caller's appVersion header (no attribute in TESTING).
// A missing orgId or component, or a component without campaigns, is answered as a server error
// {"status", "error", "message"}.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExperimentStub implements HttpHandler {

    private static final class Campaign {
        final String featureKey;
        final int campaignId;
        final String[] patternValues;

        Campaign(String featureKey, int campaignId, String[] patternValues) {
            this.featureKey = featureKey;
            this.campaignId = campaignId;
            this.patternValues = patternValues;
        }
    }

    private final Map<String, List<Campaign>> campaigns = new HashMap<>();

    /** Adds a campaign on featureKey to the component; each value is one pattern of its experiment. */
    public synchronized ExperimentStub campaign(String component, String featureKey, int campaignId, String... patternValues) {
        campaigns.computeIfAbsent(component, c -> new ArrayList<>()).add(new Campaign(featureKey, campaignId, patternValues));
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        String component = query.get("component");
        String orgId = query.get("orgId");
        if (orgId == null || orgId.isEmpty()) {
            send(exchange, 400, error(400, "invalid_request", "orgId is required"));
            return;
        }
        if (component == null || component.isEmpty()) {
            send(exchange, 400, error(400, "invalid_request", "component is required"));
            return;
        }
        List<Campaign> found;
        synchronized (this) {
            found = campaigns.get(component);
            found = found == null ? null : new ArrayList<>(found);
        }
        if (found == null) {
            send(exchange, 404, error(404, "not_found", "no experiments for component " + component));
            return;
        }
        boolean testing = "TESTING".equals(query.get("environment"));
        String userAgent = String.valueOf(exchange.getRequestHeaders().getFirst("userAgent"));
        String appVersion = exchange.getRequestHeaders().getFirst("appVersion");
        StringBuilder body = new StringBuilder("{\"features\":[");
        for (int i = 0; i < found.size(); i++) {
            Campaign c = found.get(i);
            int pattern = Math.floorMod((orgId + '/' + userAgent + '/' + c.campaignId).hashCode(), c.patternValues.length);
            body.append(i == 0 ? "" : ",").append('{')
                    .append("\"key\":").append(quote(c.featureKey))
                    .append(",\"value\":").append(quote(c.patternValues[pattern]))
                    .append(",\"attributeName\":").append(quote(testing || appVersion == null ? "" : "appVersion"))
                    .append(",\"attributeValue\":").append(quote(testing || appVersion == null ? "" : appVersion))
                    .append(",\"campaignId\":").append(c.campaignId)
                    .append(",\"pattern\":").append(pattern + 1)
                    .append(",\"patternId\":").append(c.campaignId * 100 + pattern + 1)
                    .append(",\"experiment\":").append(quote(component + '/' + c.featureKey))
                    .append(",\"abTestValue\":").append(quote(String.valueOf((char) ('A' + pattern))))
                    .append('}');
        }
        send(exchange, 200, body.append("]}").toString());
    }

    private static String error(int status, String error, String message) {
        return "{\"status\":\"" + status + "\",\"error\":" + quote(error) + ",\"message\":" + quote(message) + "}";
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        StandInServer.send(exchange, status, "application/json", body);
    }
}
