// Stand-in (not the real services) for the bookmark host and the browsing-history ("ashiato")
// host. Each member, known from the Rz web login cookie that SignInStub issued, has their own lists,
// kept in memory for this run: a member starts with the three best-ranked books of
// stubs/data/books.json bookmarked and the four oldest releases in the history; adds, deletes and
// history removals change only that member's lists. A call without a valid Rz cookie is refused:
// the bookmark host answers 401, the history host its error code 2.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class ListsStub implements HttpHandler {
    private static final Gson GSON = new Gson();
    private final List<Store.BookData> books;
    /** Each member's bookmarks, newest first: {bookmark id, item id}. */
    private final Map<String, List<String[]>> bookmarks = new HashMap<>();
    /** Each member's browsed item ids, newest first. */
    private final Map<String, List<String>> history = new HashMap<>();
    private int nextBookmark = 1;

    ListsStub(Path dataDir) {
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(dataDir.resolve("books.json")), StandardCharsets.UTF_8)) {
            books = GSON.fromJson(in, new TypeToken<List<Store.BookData>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The member's bookmarks, which start with the three best-ranked books. */
    private List<String[]> bookmarks(String userId) {
        return bookmarks.computeIfAbsent(userId, u -> {
            List<String[]> seeded = new ArrayList<>();
            books.stream().sorted(Comparator.comparingInt(b -> b.rank)).limit(3).forEach(b -> add(seeded, String.valueOf(b.id)));
            return seeded;
        });
    }

    /** The member's history, which starts with the four oldest releases. */
    private List<String> history(String userId) {
        return history.computeIfAbsent(userId, u -> books.stream().sorted(Comparator.comparingInt(b -> b.release))
                .limit(4).map(b -> String.valueOf(b.id)).collect(Collectors.toCollection(ArrayList::new)));
    }

    private JsonObject add(List<String[]> bookmarks, String itemId) {
        String[] bookmark = {String.valueOf(nextBookmark++), itemId};
        bookmarks.removeIf(b -> b[1].equals(itemId));
        bookmarks.add(0, bookmark);
        return favorite(bookmark);
    }

    private static JsonObject favorite(String[] bookmark) {
        JsonObject o = new JsonObject();
        o.addProperty("id", bookmark[0]);
        o.addProperty("item_id", bookmark[1]);
        o.addProperty("enable_flag", true);
        return o;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = StandInServer.query(exchange);
        String userId = SignInStub.INSTANCE.userIdOfSession(StandInServer.cookie(exchange, "Rz"));
        JsonObject out = new JsonObject();
        int status = 200;
        if (host.startsWith("ashiato.")) {
            List<String> history = userId == null ? List.of() : history(userId);
            if (userId != null && "7".equals(q.get("act"))) {
                // Each removed entry comes as ih=<sid>:<item id>:<shop id>:book.
                for (String entry : q.getOrDefault("ih", "").split(",")) {
                    String[] f = entry.split(":");
                    if (f.length > 1) history.remove(f[1]);
                }
            }
            JsonArray items = new JsonArray();
            for (String id : history) {
                Store.BookData b = book(id);
                if (b == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("item_id", id);
                o.addProperty("title", b.title);
                o.addProperty("author", b.persons.isEmpty() ? "" : b.persons.get(0).name);
                o.addProperty("genre_id", b.genre);
                o.addProperty("image_url", "https://img.bookshop.example/cover/" + b.id + ".png");
                o.addProperty("item_url", Store.itemUrl(b));
                o.addProperty("price", b.price);
                items.add(o);
            }
            // 0: the list is there; 1: the history is empty; 2: it cannot be given (no web session).
            out.addProperty("code", userId == null ? 2 : items.size() == 0 ? 1 : 0);
            out.add("items", items);
            out.addProperty("num", items.size());
        } else if (userId == null) {
            status = 401;
            out.add("status", status("unauthorized", "Please log in."));
        } else if ("GET".equals(exchange.getRequestMethod()) && path.equals("/v1/item/bookmarks")) {
            int hits = Integer.parseInt(q.getOrDefault("hits", "20"));
            int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
            JsonArray data = new JsonArray();
            bookmarks(userId).stream().skip(offset).limit(hits).forEach(b -> data.add(favorite(b)));
            JsonObject meta = new JsonObject();
            meta.addProperty("total", bookmarks(userId).size());
            meta.addProperty("offset", offset);
            meta.addProperty("hits", data.size());
            out.add("meta", meta);
            out.add("data", data);
        } else if ("POST".equals(exchange.getRequestMethod()) && path.equals("/v1/item/bookmarks")) {
            JsonObject body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            String itemId = body == null || !body.has("item_id") ? null : body.get("item_id").getAsString();
            if (itemId == null || book(itemId) == null) {
                status = 404;
                out.add("status", status("not_found", "No such item."));
            } else {
                out.add("data", add(bookmarks(userId), itemId));
            }
        } else if ("DELETE".equals(exchange.getRequestMethod()) && path.matches("/v1/item/bookmark/[^/]+/delete")) {
            String id = path.split("/")[4];
            if (!bookmarks(userId).removeIf(b -> b[0].equals(id))) {
                status = 404;
                out.add("status", status("not_found", "No such bookmark."));
            }
        } else {
            status = 404;
        }
        if (status == 200) out.add("status", status("success", null));
        StandInServer.send(exchange, status, "application/json", out.toString());
    }

    private Store.BookData book(String itemId) {
        return books.stream().filter(b -> String.valueOf(b.id).equals(itemId)).findFirst().orElse(null);
    }

    private static JsonObject status(String code, String message) {
        JsonObject s = new JsonObject();
        s.addProperty("code", code);
        s.addProperty("message", message);
        return s;
    }
}
