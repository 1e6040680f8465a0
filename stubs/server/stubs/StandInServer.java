// Stand-in server (not the real service): answers, on this machine, every host the app names.
// It listens on a loopback address (127.0.0.1, or 127.0.0.2... when another run holds the ports)
// on 80 (http) and 443 (https, with the self-signed certificate that the build makes with keytool),
// routes each request by the Host it was meant for, and writes the JVM hosts file
// (-Djdk.net.hosts.file) that maps all those hosts to that address. Nothing else resolves.
// Each area adds its handler with one line in HANDLERS.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** Host the request was meant for -> its handler. One line per host. */
    static final Map<String, HttpHandler> HANDLERS = new LinkedHashMap<>();

    static {
        Store store = new Store(Paths.get(System.getProperty("stubs.data", "stubs/data")));
        HANDLERS.put("api.example", store::search);
        HANDLERS.put("catalog-gateway-api.example", store::suggest);
        HANDLERS.put("store.example", store::storeContents);
        HANDLERS.put("img.bookshop.example", store::image);
        HANDLERS.put("experiments.example", new ExperimentStub().campaign("top", "banner_color", 7, "red", "blue"));
        HANDLERS.put("rat.analytics.example", new CollectorStub());
        for (String host : new String[]{"auth.example", "app.example", "challenge.example", "stg-challenge.example"}) HANDLERS.put(host, SignInStub.INSTANCE);
        for (String host : new String[]{"bookmark.shop.example", "ashiato.store.example"}) HANDLERS.put(host, new ListsStub(Paths.get(System.getProperty("stubs.data", "stubs/data"))));
        HANDLERS.put("points.shop.example", new MemberStub());
        HANDLERS.put("rae.example", PushStub.INSTANCE);
        HANDLERS.put("24x7.app.store.example", NotifierStub.INSTANCE);
        HANDLERS.put("api.shop.example", ShopStub.INSTANCE);
    }

    /** Hosts the code names that have no handler yet: they resolve here too, and get 404. */
    private static final String[] OTHER_HOSTS = {"push-api.example", "apic.example"};

    private static final String RUNNING = "stubs.server.address";

    private StandInServer() {
    }

    /** Starts the server once per JVM (test sandboxes may load this class more than once). */
    public static synchronized String start() throws Exception {
        String running = System.getProperty(RUNNING);
        if (running != null) {
            return running;
        }
        SSLContext tls = tlsContext();
        for (int last = 1; last < 64; last++) {
            InetAddress address = InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) last});
            HttpServer http;
            try {
                http = HttpServer.create(new InetSocketAddress(address, port("http", 80)), 50);
            } catch (BindException busy) {
                continue;
            }
            HttpsServer https;
            try {
                https = HttpsServer.create(new InetSocketAddress(address, port("https", 443)), 50);
            } catch (BindException busy) {
                http.stop(0);
                continue;
            }
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", StandInServer::route);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "stand-in-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
            }
            writeHostsFile(address.getHostAddress());
            System.setProperty(RUNNING, address.getHostAddress());
            return address.getHostAddress();
        }
        throw new BindException("no free loopback address for ports 80/443");
    }

    private static int port(String scheme, int fallback) {
        return Integer.getInteger("stubs." + scheme + ".port", fallback);
    }

    private static SSLContext tlsContext() throws Exception {
        String file = System.getProperty("stubs.keystore", "target/stub-tls/server.p12");
        char[] password = System.getProperty("stubs.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, password);
        // Robolectric puts Conscrypt first among the security providers once a test runs; the JDK's
        // own TLS can no longer set itself up then (its EC groups would resolve to Conscrypt's
        // parameters). So serve with Conscrypt when it is there, else set the JDK's TLS up now.
        boolean conscrypt = Security.getProvider("Conscrypt") != null;
        SSLContext context = SSLContext.getInstance("TLS", conscrypt ? "Conscrypt" : "SunJSSE");
        context.init(keys.getKeyManagers(), null, null);
        context.createSSLEngine();
        return context;
    }

    private static void writeHostsFile(String address) throws IOException {
        String file = System.getProperty("jdk.net.hosts.file");
        if (file == null) {
            return;
        }
        StringBuilder hosts = new StringBuilder("127.0.0.1 localhost\n");
        for (String host : HANDLERS.keySet()) {
            hosts.append(address).append(' ').append(host).append('\n');
        }
        for (String host : OTHER_HOSTS) {
            hosts.append(address).append(' ').append(host).append('\n');
        }
        Path path = Paths.get(file);
        Files.createDirectories(path.toAbsolutePath().getParent());
        Files.write(path, hosts.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void route(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            HttpHandler handler = HANDLERS.get(host);
            if (handler == null) {
                send(exchange, 404, "text/plain", "no stand-in for " + host);
            } else {
                handler.handle(exchange);
            }
        } catch (RuntimeException | IOException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** Sends a whole answer. */
    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    /** The fields of a form-encoded request body. */
    public static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The value of the request's cookie of that name, or null. */
    public static String cookie(HttpExchange exchange, String name) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher m = cookies == null ? null : Pattern.compile("(?:^|;\\s*)" + name + "=([^;]*)").matcher(cookies);
        return m != null && m.find() ? m.group(1) : null;
    }

    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** The decoded query parameters of a request; a repeated key keeps its values comma-joined. */
    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.merge(key, value, (a, b) -> a + "," + b);
        }
        return params;
    }

    private static String decode(String s) {
        return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
