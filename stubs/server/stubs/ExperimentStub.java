// Stand-in for the A/B-testing module's experiments server (unnamed/RemoteExperimentDataSource).
// GET ?component=&orgId=[&environment=] answers {"features": [...]}: for each campaign given to this
// stand-in for that component, one pattern is picked from the caller's orgId and userAgent header,
// and its feature is targeted at the caller's appVersion header (no attribute in TESTING).
// A missing orgId or component, or a component without campaigns, is answered as a server error
// {"status", "error", "message"}.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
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
        Map<String, String> query = StandInServer.query(exchange);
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
        JsonArray features = new JsonArray();
        for (Campaign c : found) {
            int pattern = Math.floorMod((orgId + '/' + userAgent + '/' + c.campaignId).hashCode(), c.patternValues.length);
            JsonObject feature = new JsonObject();
            feature.addProperty("key", c.featureKey);
            feature.addProperty("value", c.patternValues[pattern]);
            feature.addProperty("attributeName", testing || appVersion == null ? "" : "appVersion");
            feature.addProperty("attributeValue", testing || appVersion == null ? "" : appVersion);
            feature.addProperty("campaignId", c.campaignId);
            feature.addProperty("pattern", pattern + 1);
            feature.addProperty("patternId", c.campaignId * 100 + pattern + 1);
            feature.addProperty("experiment", component + '/' + c.featureKey);
            feature.addProperty("abTestValue", String.valueOf((char) ('A' + pattern)));
            features.add(feature);
        }
        JsonObject body = new JsonObject();
        body.add("features", features);
        send(exchange, 200, body.toString());
    }

    private static String error(int status, String error, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", String.valueOf(status));
        body.addProperty("error", error);
        body.addProperty("message", message);
        return body.toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        StandInServer.send(exchange, status, "application/json", body);
    }
}
