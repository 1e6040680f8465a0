// Stand-in for the book store's servers (not the real service): search with facets, suggestions,
// genre tree, rankings, notice, campaigns and cover images, all computed from the data files in
// stubs/data (books.json, genres.json, campaigns.json, notice.json). Release dates and campaign
// periods there are days from today, so "new", "pre-order" and date filters keep their meaning.
// Shop pages are named on the hosts and paths of the app's URL patterns (SHOP).
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class Store {

    static final class Person {
        String name;
        String code;
    }

    static final class BookData {
        int id;
        String isbn;
        String title;
        List<Person> persons;
        String maker;
        String genre;
        int price;
        int discount;
        int release;
        int stock;
        int rank;
        int reviews;
        double rating;
        int asuraku;
        int preview;
        int audition;
        int animation;
        String campaign;

        LocalDate releaseDate() {
            return LocalDate.now().plusDays(release);
        }
    }

    static final class GenreData {
        String id;
        String name;
        List<GenreData> children = new ArrayList<>();
    }

    static final class Campaign {
        String id;
        String text;
        int from;
        int to;
    }

    /** The shop's pages: items at SHOP/rb/<id>/, campaigns at SHOP/campaign/<id>/, genre searches at SHOP/search?g=<id>. */
    static final String SHOP = "https://books.bookshop.example";

    private static final Map<Integer, String> STOCK_TEXT = Map.of(
            10, "In stock", 1, "Ships in 3-7 days", 5, "Taking pre-orders", 0, "Ordered from the maker", 2, "Sold out");
    private static final int[][] PRICE_BUCKETS = {{0, 999}, {1000, 1999}, {2000, 2999}, {3000, 4999}, {5000, 0}};
    private static final int[][] DISCOUNT_BUCKETS = {{1, 9}, {10, 29}, {30, 49}, {50, 100}};

    private final Gson gson = new Gson();
    private final List<BookData> books;
    private final List<GenreData> roots;
    private final Map<String, GenreData> genres = new LinkedHashMap<>();
    private final List<Campaign> campaigns;
    private final JsonObject notice;

    Store(Path dir) {
        books = read(dir.resolve("books.json"), new TypeToken<List<BookData>>() { });
        roots = read(dir.resolve("genres.json"), new TypeToken<List<GenreData>>() { });
        index(roots);
        campaigns = read(dir.resolve("campaigns.json"), new TypeToken<List<Campaign>>() { });
        notice = read(dir.resolve("notice.json"), new TypeToken<JsonObject>() { });
    }

    private <T> T read(Path file, TypeToken<T> type) {
        try {
            return gson.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), type.getType());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data " + file, e);
        }
    }

    private void index(List<GenreData> list) {
        for (GenreData genre : list) {
            genres.put(genre.id, genre);
            index(genre.children);
        }
    }

    // ---- E1: GET https://api.example/books/search ----------------------------------------------

    void search(HttpExchange exchange) throws IOException {
        Map<String, String> q = StandInServer.query(exchange);
        List<BookData> found = books.stream().filter(matcher(q)).sorted(order(q.get("sort"))).collect(Collectors.toList());
        int offset = intParam(q, "offset", 0);
        int hits = intParam(q, "hits", 30);
        JsonArray items = new JsonArray();
        found.stream().skip(offset).limit(hits).forEach(b -> items.add(item(b)));

        JsonObject header = new JsonObject();
        header.addProperty("hit_count", found.size());
        List<String> facets = Arrays.asList(q.getOrDefault("facets", "").split(","));
        if (facets.contains("price")) {
            header.add("facet_prices", buckets(found, PRICE_BUCKETS, b -> b.price, "facet_price"));
        }
        if (facets.contains("discount_rate")) {
            header.add("facet_discount_rates", buckets(found, DISCOUNT_BUCKETS, b -> b.discount, "facet_discount_rate"));
        }
        if ("1".equals(q.get("multiGenreFacets"))) {
            // every level down to the deepest one asked for, so a genre's ancestors are there too
            int deepest = 0;
            for (int level = 1; level <= 4; level++) {
                deepest = facets.contains("genre_lv" + level) ? level : deepest;
            }
            JsonObject multi = new JsonObject();
            for (int level = 1; level <= deepest; level++) {
                multi.add("genres_lv" + level, genreFacet(found, level));
            }
            header.add("multi_genre_facets", multi);
        }
        JsonObject response = new JsonObject();
        response.add("header", header);
        response.add("items", items);
        StandInServer.send(exchange, 200, "application/json", response.toString());
    }

    private Predicate<BookData> matcher(Map<String, String> q) {
        Predicate<BookData> p = b -> true;
        String query = q.get("query");
        if (query != null && !query.isBlank()) {
            for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                p = p.and(b -> text(b).contains(word));
            }
        }
        p = p.and(anyOf(q.get("genres"), (b, g) -> b.genre.startsWith(g)));
        p = p.and(anyOf(q.get("itemIds"), (b, id) -> String.valueOf(b.id).equals(id)));
        p = p.and(anyOf(q.get("urlNos"), (b, no) -> String.valueOf(b.id).equals(no)));
        p = p.and(anyOf(q.get("isbnJans"), (b, isbn) -> b.isbn.equals(isbn)));
        p = p.and(anyOf(q.get("stocks"), (b, code) -> String.valueOf(b.stock).equals(code)));
        p = p.and(anyOf(q.get("personCodes"), (b, code) -> b.persons.stream().anyMatch(x -> x.code.equals(code))));
        p = p.and(anyOf(q.get("persons"), (b, name) -> b.persons.stream().anyMatch(x -> x.name.equalsIgnoreCase(name))));
        p = p.and(anyOf(q.get("makers"), (b, maker) -> b.maker.equalsIgnoreCase(maker)));
        p = p.and(anyOf(q.get("campaign"), (b, code) -> code.equals(b.campaign)));
        p = p.and(anyOf(q.get("titles"), (b, title) -> b.title.toLowerCase(Locale.ROOT).contains(title.toLowerCase(Locale.ROOT))));
        int priceFrom = intParam(q, "priceFrom", 0);
        int priceTo = intParam(q, "priceTo", Integer.MAX_VALUE);
        int discountFrom = intParam(q, "discountFrom", 0);
        int discountTo = intParam(q, "discountTo", 100);
        p = p.and(b -> b.price >= priceFrom && b.price <= priceTo && b.discount >= discountFrom && b.discount <= discountTo);
        if (q.containsKey("releaseDateFrom")) {
            LocalDate from = LocalDate.parse(q.get("releaseDateFrom"));
            p = p.and(b -> !b.releaseDate().isBefore(from));
        }
        if (q.containsKey("releaseDateTo")) {
            LocalDate to = LocalDate.parse(q.get("releaseDateTo"));
            p = p.and(b -> !b.releaseDate().isAfter(to));
        }
        if ("1".equals(q.get("asuraku"))) {
            p = p.and(b -> b.asuraku == 1);
        }
        if ("1".equals(q.get("onSaleFlag"))) {
            p = p.and(b -> b.stock != 2);
        }
        if ("1".equals(q.get("previewFlag"))) {
            p = p.and(b -> b.preview == 1);
        }
        if ("1".equals(q.get("auditionFlag"))) {
            p = p.and(b -> b.audition == 1);
        }
        if ("1".equals(q.get("animationFlag"))) {
            p = p.and(b -> b.animation == 1);
        }
        return p;
    }

    private static Predicate<BookData> anyOf(String list, java.util.function.BiPredicate<BookData, String> test) {
        if (list == null || list.isEmpty()) {
            return b -> true;
        }
        Set<String> values = Arrays.stream(list.split(",")).map(String::trim).collect(Collectors.toSet());
        return b -> values.stream().anyMatch(v -> test.test(b, v));
    }

    private static String text(BookData b) {
        StringBuilder s = new StringBuilder(b.title).append(' ').append(b.maker);
        b.persons.forEach(x -> s.append(' ').append(x.name));
        return s.toString().toLowerCase(Locale.ROOT);
    }

    /** Sort codes of the app: 1 standard, 2 newest, 3 oldest, 4 cheapest, 5 dearest, 6 most reviews, 7 best rated, 8 best selling. */
    private static Comparator<BookData> order(String sort) {
        Comparator<BookData> bySales = Comparator.comparingInt(b -> b.rank);
        switch (sort == null ? "1" : sort) {
            case "2": return Comparator.comparingInt((BookData b) -> -b.release).thenComparing(bySales);
            case "3": return Comparator.comparingInt((BookData b) -> b.release).thenComparing(bySales);
            case "4": return Comparator.comparingInt((BookData b) -> b.price).thenComparing(bySales);
            case "5": return Comparator.comparingInt((BookData b) -> -b.price).thenComparing(bySales);
            case "6": return Comparator.comparingInt((BookData b) -> -b.reviews).thenComparing(bySales);
            case "7": return Comparator.comparingDouble((BookData b) -> -b.rating).thenComparing(bySales);
            case "8": return bySales;
            default: return Comparator.comparingInt(b -> b.id);
        }
    }

    private static int intParam(Map<String, String> q, String key, int fallback) {
        String value = q.get(key);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private JsonObject item(BookData b) {
        JsonObject o = new JsonObject();
        o.addProperty("item_id", b.id);
        o.addProperty("item_url", itemUrl(b));
        o.addProperty("item_url_no", String.valueOf(b.id));
        o.addProperty("isbn_jan", b.isbn);
        o.addProperty("title", b.title);
        JsonArray persons = new JsonArray();
        for (Person person : b.persons) {
            JsonObject p = new JsonObject();
            p.addProperty("person_name", person.name);
            p.addProperty("person_code", person.code);
            persons.add(p);
        }
        o.add("persons", persons);
        o.addProperty("maker", b.maker);
        o.addProperty("item_type", 1);
        o.addProperty("stock_status", b.stock);
        o.addProperty("stock_status_text", STOCK_TEXT.getOrDefault(b.stock, ""));
        o.addProperty("image_url", coverUrl(b));
        JsonObject genre = new JsonObject();
        for (int level = 1; level * 3 <= b.genre.length(); level++) {
            genre.addProperty("genre_lv" + level + "_id", b.genre.substring(0, level * 3));
        }
        JsonArray genreList = new JsonArray();
        genreList.add(genre);
        o.add("genres", genreList);
        o.addProperty("selling_price_tax", b.price);
        o.addProperty("review_count", b.reviews);
        o.addProperty("review_average", b.rating);
        o.addProperty("sales_start_time", b.releaseDate() + "T00:00:00+09:00");
        o.addProperty("asuraku_flag", b.asuraku);
        return o;
    }

    static String itemUrl(BookData b) {
        return SHOP + "/rb/" + b.id + "/";
    }

    private static String coverUrl(BookData b) {
        return "https://img.bookshop.example/cover/" + b.id + ".png";
    }

    private static JsonArray buckets(List<BookData> found, int[][] ranges, java.util.function.ToIntFunction<BookData> value, String prefix) {
        JsonArray array = new JsonArray();
        for (int[] range : ranges) {
            long count = found.stream().mapToInt(value).filter(v -> v >= range[0] && (range[1] == 0 || v <= range[1])).count();
            if (count > 0) {
                JsonObject o = new JsonObject();
                o.addProperty(prefix + "_from", range[0]);
                if (range[1] != 0) {   // the top bucket is open
                    o.addProperty(prefix + "_to", range[1]);
                }
                o.addProperty(prefix + "_count", count);
                array.add(o);
            }
        }
        return array;
    }

    private JsonArray genreFacet(List<BookData> found, int level) {
        Map<String, Long> counts = found.stream().filter(b -> b.genre.length() >= level * 3)
                .collect(Collectors.groupingBy(b -> b.genre.substring(0, level * 3), TreeMap::new, Collectors.counting()));
        JsonArray array = new JsonArray();
        counts.forEach((id, count) -> {
            GenreData genre = genres.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("facet_genre_id", id);
            o.addProperty("facet_genre_text", genre == null ? id : genre.name);
            o.addProperty("facet_genre_count", count);
            o.addProperty("facet_genre_has_child", genre != null && !genre.children.isEmpty());
            array.add(o);
        });
        return array;
    }

    // ---- E5: GET https://catalog-gateway-api.example/gsp-ac/autocomplete/v1/autocomplete.jp_books_item

    void suggest(HttpExchange exchange) throws IOException {
        Map<String, String> q = StandInServer.query(exchange);
        String query = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        String genre = q.get("cf");
        int hits = intParam(q, "h", 10);
        JsonArray suggestions = new JsonArray();
        books.stream()
                .filter(b -> !query.isEmpty() && b.title.toLowerCase(Locale.ROOT).contains(query))
                .filter(b -> genre == null || "null".equals(genre) || b.genre.startsWith(genre))
                .sorted(Comparator.comparingInt(b -> b.rank))
                .limit(hits)
                .forEach(b -> {
                    JsonObject s = new JsonObject();
                    JsonArray cid = new JsonArray();
                    for (int level = 1; level * 3 <= b.genre.length(); level++) {
                        cid.add(b.genre.substring(0, level * 3));
                    }
                    s.add("cid", cid);
                    s.addProperty("terms", b.title);
                    suggestions.add(s);
                });
        JsonObject response = new JsonObject();
        response.addProperty("query", q.get("q"));
        response.addProperty("status", "ok");
        response.add("suggestions", suggestions);
        StandInServer.send(exchange, 200, "application/json", response.toString());
    }

    // ---- E9-E12: https://store.example/ ---------------------------------------------------------

    private static final Pattern GENRE = Pattern.compile("/json/genre/(\\d+)");
    private static final Pattern RANKING = Pattern.compile("/json/ranking/(sales|new|preorder)/(\\d+)\\.json");

    void storeContents(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher m;
        if ((m = GENRE.matcher(path)).matches()) {
            genre(exchange, m.group(1));
        } else if ((m = RANKING.matcher(path)).matches()) {
            ranking(exchange, m.group(1), m.group(2));
        } else if (path.equals("/pzd_contents/html/include/smart/app-notice.xml")) {
            StandInServer.send(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><notice><enable>"
                    + notice.get("enable").getAsInt() + "</enable><summary>" + xml(notice.get("summary").getAsString())
                    + "</summary><link>" + xml(notice.get("link").getAsString()) + "</link></notice>");
        } else if (path.equals("/pzd_contents/html/include/smart/app-cp.xml")) {
            StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><campaign>");
            for (Campaign c : campaigns) {
                if (c.from <= 0 && c.to >= 0) {
                    s.append("<event><image>https://img.bookshop.example/banner/").append(c.id).append(".png</image><link>").append(SHOP).append("/campaign/")
                            .append(c.id).append("/</link><text>").append(xml(c.text)).append("</text></event>");
                }
            }
            StandInServer.send(exchange, 200, "text/xml", s.append("</campaign>").toString());
        } else {
            StandInServer.send(exchange, 404, "text/plain", "not found");
        }
    }

    private void genre(HttpExchange exchange, String id) throws IOException {
        List<GenreData> children = "000".equals(id) ? roots : genres.containsKey(id) ? genres.get(id).children : null;
        if (children == null) {
            StandInServer.send(exchange, 404, "text/plain", "no genre " + id);
            return;
        }
        JsonArray array = new JsonArray();
        int order = 1;
        for (GenreData child : children) {
            JsonObject o = new JsonObject();
            o.addProperty("genreId", child.id);
            o.addProperty("genreName", child.name);
            o.addProperty("genreOrder", String.valueOf(order++));
            o.addProperty("url", SHOP + "/search?g=" + child.id);
            o.addProperty("count", books.stream().filter(b -> b.genre.startsWith(child.id)).count());
            o.addProperty("hasChild", !child.children.isEmpty());
            array.add(o);
        }
        JsonObject response = new JsonObject();
        response.add("array", array);
        StandInServer.send(exchange, 200, "application/json", response.toString());
    }

    /** sales: best sellers; new: released in the last 30 days, newest first; preorder: not yet released. */
    private void ranking(HttpExchange exchange, String type, String genre) throws IOException {
        Predicate<BookData> inGenre = b -> "000".equals(genre) || b.genre.startsWith(genre);
        Predicate<BookData> kind = "new".equals(type) ? b -> b.release <= 0 && b.release > -30
                : "preorder".equals(type) ? b -> b.release > 0 : b -> b.release <= 0;
        List<BookData> ranked = books.stream().filter(inGenre.and(kind))
                .sorted("new".equals(type) ? order("2") : order("8")).limit(100).collect(Collectors.toList());
        JsonArray items = new JsonArray();
        for (BookData b : ranked) {
            JsonObject book = new JsonObject();
            book.addProperty("itemId", String.valueOf(b.id));
            book.addProperty("title", b.title);
            book.addProperty("author", b.persons.stream().map(p -> p.name).collect(Collectors.joining(", ")));
            book.addProperty("publisherName", b.maker);
            book.addProperty("artistName", book.get("author").getAsString());
            book.addProperty("label", b.maker);
            book.addProperty("isbn", b.isbn);
            book.addProperty("booksGenreId", b.genre);
            book.addProperty("largeImageUrl", coverUrl(b) + "?fitin=200:200");
            book.addProperty("mediumImageUrl", coverUrl(b) + "?fitin=120:120");
            book.addProperty("smallImageUrl", coverUrl(b) + "?fitin=64:64");
            book.addProperty("itemUrl", itemUrl(b));
            book.addProperty("affiliateUrl", itemUrl(b));
            book.addProperty("itemPrice", b.price);
            JsonObject item = new JsonObject();
            item.add("Item", book);
            items.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("Items", items);
        response.addProperty("count", ranked.size());
        // Every answer is page 1 of 1 with at most 100 items, and the request's query is not read
        // for paging, where a paged ranking service would report the page asked for and its real
        // page count.
        response.addProperty("page", 1);
        response.addProperty("pageCount", 1);
        response.addProperty("hits", ranked.size());
        response.addProperty("first", ranked.isEmpty() ? 0 : 1);
        response.addProperty("last", ranked.size());
        response.addProperty("carrier", 0);
        StandInServer.send(exchange, 200, "application/json", response.toString());
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- E22: https://img.bookshop.example/cover/<id>.png and /banner/<id>.png --------------------

    private static final Pattern IMAGE = Pattern.compile("/(cover|banner)/(\\w+)\\.png");
    private static final Color[] ROOT_COLORS = {new Color(0x9E9E9E), new Color(0x1E88E5), new Color(0xE53935),
            new Color(0x43A047), new Color(0x8E24AA), new Color(0xFB8C00), new Color(0x00897B), new Color(0x6D4C41)};

    void image(HttpExchange exchange) throws IOException {
        Matcher m = IMAGE.matcher(exchange.getRequestURI().getPath());
        if (!m.matches()) {
            StandInServer.send(exchange, 404, "text/plain", "not found");
            return;
        }
        int width = 60;
        int height = 80;
        Color color = new Color(0xFFB300);
        if (m.group(1).equals("cover")) {
            BookData book = books.stream().filter(b -> String.valueOf(b.id).equals(m.group(2))).findFirst().orElse(null);
            if (book == null) {
                StandInServer.send(exchange, 404, "text/plain", "no cover");
                return;
            }
            color = ROOT_COLORS[Integer.parseInt(book.genre.substring(0, 3)) % ROOT_COLORS.length];
        } else {
            width = 320;
            height = 100;
        }
        String fit = StandInServer.query(exchange).get("fitin");
        if (fit != null && fit.matches("\\d+:\\d+")) {
            width = Math.min(400, Integer.parseInt(fit.split(":")[0]));
            height = Math.min(400, Integer.parseInt(fit.split(":")[1]));
        }
        // Every image is a rectangle of one colour: covers take their colour from the first three
        // digits of the genre, and banners use a fixed colour. A fitin size is capped at 400 by
        // 400 pixels, and a size of 0 becomes 1 pixel. None of this is the picture a real image
        // host would return.
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StandInServer.send(exchange, 200, "image/png", png.toByteArray());
    }
}
