// Stand-in for the notifier service (24x7.app.store.example), not the real one: Notifier Get lists
// the notifications of the holder of a valid SignInStub access token from
// stubs/data/notifications.json (user id -> notifications, in the app's JSON names), with the badge
// counting those newer than the last open and not clicked yet; Notifier Click records a click by
// "notification_id"; Notifier Open records that the user opened the list up to "last_id", which Get
// answers as "open_last_id".
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class NotifierStub implements HttpHandler {
    public static final NotifierStub INSTANCE = new NotifierStub();

    private static final String OK = "{\"status\":{\"code\":\"0\",\"message\":\"\"}}";

    /** "userId/notificationId" of every recorded click. */
    private final Set<String> clicks = ConcurrentHashMap.newKeySet();
    /** User id -> the last_id up to which the user last opened the list. */
    private final Map<String, Long> opens = new ConcurrentHashMap<>();

    private NotifierStub() {
    }

    /** Forgets every click and open. */
    public void reset() {
        clicks.clear();
        opens.clear();
    }

    /** Whether the user has clicked the notification. */
    public boolean clicked(String userId, long notificationId) {
        return clicks.contains(userId + "/" + notificationId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final String auth = exchange.getRequestHeaders().getFirst("Authorization");
        final String userId = auth == null ? null : SignInStub.INSTANCE.userIdOf(auth.replaceFirst("^OAuth2 ", ""));
        if (userId == null) {
            StandInServer.send(exchange, 401, "application/json", "{\"status\":{\"code\":\"401\",\"message\":\"invalid token\"}}");
        } else if (path.endsWith("/Notifier/Get/20170522")) {
            StandInServer.send(exchange, 200, "application/json", list(userId).toString());
        } else if (path.endsWith("/Notifier/Click/20140922") || path.endsWith("/Notifier/Open/20140922")) {
            final JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (path.contains("/Open/")) {
                opens.put(userId, body.get("last_id").getAsLong());
            } else {
                clicks.add(userId + "/" + body.get("notification_id").getAsLong());
            }
            StandInServer.send(exchange, 200, "application/json", OK);
        } else {
            StandInServer.send(exchange, 404, "text/plain", "no notifier endpoint " + path);
        }
    }

    private JsonObject list(String userId) throws IOException {
        final JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(System.getProperty("stubs.data", "stubs/data"), "notifications.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        final JsonArray notifications = all.has(userId) ? all.getAsJsonArray(userId) : new JsonArray();
        final long opened = opens.getOrDefault(userId, 0L);
        int badge = 0;
        long lastId = 0;
        for (JsonElement n : notifications) {
            final long id = n.getAsJsonObject().get("id").getAsLong();
            badge += id <= opened || clicked(userId, id) ? 0 : 1;
            lastId = Math.max(lastId, id);
        }
        final JsonObject answer = JsonParser.parseString(OK).getAsJsonObject();
        answer.addProperty("count", notifications.size());
        answer.addProperty("badge", badge);
        answer.addProperty("p", "");
        answer.addProperty("last_id", lastId);
        answer.addProperty("open_last_id", opened);
        answer.add("notifications", notifications);
        return answer;
    }
}
