// Stand-in for the store's wrapper API (api.shop.example), not the real one: authUser checks a
// user id and password against the sign-in stand-in's user list and opens a session ("ra"), and
// basket/addItem puts items into that session's cart (items of stubs/data/books.json, named by
// their id or by an item URL ending in it); an unknown item is refused, and a sold-out one (stock 2).
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ShopStub implements HttpHandler {
    public static final ShopStub INSTANCE = new ShopStub();

    /** Session token -> user id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** User id -> item id -> units. */
    public final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final Map<String, String> form = StandInServer.form(exchange);
        if (path.endsWith("/auth/authUser/")) {
            final String userId = form.get("userId");
            final SignInStub.User user = userId == null ? null : SignInStub.INSTANCE.users.get(userId);
            if (user == null || !user.password.equals(form.get("password"))) {
                StandInServer.send(exchange, 401, "application/json", "{\"statusCode\":401,\"resultMessage\":\"invalid user id or password\"}");
                return;
            }
            final String ra = UUID.randomUUID().toString();
            sessions.put(ra, userId);
            StandInServer.send(exchange, 200, "application/json", "{\"ra\":\"" + ra + "\",\"statusCode\":200,\"resultCode\":0}");
        } else if (path.endsWith("/basket/addItem")) {
            final String userId = sessions.get(String.valueOf(form.get("ra")));
            if (userId == null) {
                StandInServer.send(exchange, 401, "application/json", "{\"statusCode\":401,\"resultMessage\":\"not logged in\"}");
                return;
            }
            final Map<String, Integer> cart = carts.computeIfAbsent(userId, u -> new ConcurrentHashMap<>());
            final String[] ids = form.getOrDefault("itemId", "").split(",");
            final String[] units = form.getOrDefault("units", "").split(",");
            final JsonArray items = new JsonArray();
            for (int i = 0; i < ids.length; i++) {
                final String id = ids[i].replaceAll("^.*?(\\d+)/?$", "$1");
                final JsonObject item = new JsonObject();
                item.addProperty("itemId", id);
                final JsonObject book = book(id);
                if (book == null) {
                    item.addProperty("resultCode", 1);
                    item.addProperty("resultMessage", "This item is not sold.");
                } else if (book.get("stock").getAsInt() == 2) {
                    item.addProperty("resultCode", 2);
                    item.addProperty("resultMessage", "\"" + book.get("title").getAsString() + "\" is sold out.");
                } else {
                    cart.merge(id, Integer.parseInt(i < units.length ? units[i] : "1"), Integer::sum);
                    item.addProperty("resultCode", 0);
                    item.addProperty("resultMessage", "added");
                }
                items.add(item);
            }
            final JsonObject answer = new JsonObject();
            answer.addProperty("cartKey", userId);
            answer.addProperty("shopId", form.get("shopId"));
            answer.addProperty("itemCount", cart.size());
            answer.addProperty("unitsCount", cart.values().stream().mapToInt(Integer::intValue).sum());
            final JsonObject wrapped = new JsonObject();
            wrapped.add("item", items);
            answer.add("items", wrapped);
            StandInServer.send(exchange, 200, "application/json", answer.toString());
        } else {
            StandInServer.send(exchange, 404, "text/plain", "");
        }
    }

    /** The book of stubs/data/books.json with this id, or null. */
    private static JsonObject book(String id) throws IOException {
        final String file = System.getProperty("stubs.data", "stubs/data") + "/books.json";
        for (JsonElement book : JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonArray()) {
            if (book.getAsJsonObject().get("id").getAsString().equals(id)) {
                return book.getAsJsonObject();
            }
        }
        return null;
    }
}
