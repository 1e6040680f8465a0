// Stand-in for the member point service (points.shop.example), not the real one: GetPoint answers
// for the holder of a valid access token issued by SignInStub, from the user list in
// stubs/data/users.json ("points" are the fixed points, "rank" 1..5; "temporaryPoint",
// "limitedPoint", "cash" and "futurePoint" are optional and default to 0).
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Only paths ending in the GetPoint route are served, and others get an empty 404. The
 * Authorization header, less an "OAuth2 " prefix, is mapped to a user by SignInStub, and
 * users.json (under the stubs.data property's folder) is reread on each request.
 */
public class MemberStub implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestURI().getPath().endsWith("/MemberInformation/GetPoint/20160519")) {
                send(exchange, 404, "");
                return;
            }
            final String auth = exchange.getRequestHeaders().getFirst("Authorization");
            final String userId = auth == null ? null : SignInStub.INSTANCE.userIdOf(auth.replaceFirst("^OAuth2 ", ""));
            final JsonObject user = userId == null ? null : user(userId);
            if (user == null) {
                send(exchange, 401, "{\"error\":\"invalid_token\",\"error_description\":\"access token is invalid\"}");
                return;
            }
            final JsonObject point = new JsonObject();
            point.addProperty("fixedPoint", user.get("points").getAsInt());
            point.addProperty("temporaryPoint", optional(user, "temporaryPoint"));
            point.addProperty("limitedPoint", optional(user, "limitedPoint"));
            point.addProperty("rank", user.get("rank").getAsInt());
            point.addProperty("cash", optional(user, "cash"));
            point.addProperty("futurePoint", optional(user, "futurePoint"));
            send(exchange, 200, point.toString());
        } finally {
            exchange.close();
        }
    }

    private static JsonObject user(String userId) throws IOException {
        final Path file = Paths.get(System.getProperty("stubs.data", "stubs/data"), "users.json");
        for (JsonElement element : JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray()) {
            if (userId.equals(element.getAsJsonObject().get("userId").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int optional(JsonObject user, String key) {
        return user.has(key) ? user.get(key).getAsInt() : 0;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        StandInServer.send(exchange, status, "application/json", body);
    }
}
