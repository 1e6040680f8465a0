// Stand-in for the analytics (RAT) collector, not the real one. It stores each batch POSTed as
// cpkg_none=[json,...] as it came, answers with the status set by setStatus (200 at first), and
// sets the rp cookie: the one the client sent, or a new random one.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class CollectorStub implements HttpHandler {
    private static final String FIELD = "cpkg_none=";

    private final List<String> batches = new ArrayList<>();
    private final AtomicInteger cookieRequests = new AtomicInteger();
    private volatile int status = 200;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        boolean ok = status >= 200 && status < 300;
        if ("POST".equals(exchange.getRequestMethod())) {
            if (ok && body.startsWith(FIELD)) {
                synchronized (batches) {
                    batches.add(body.substring(FIELD.length()));
                }
            }
        } else {
            cookieRequests.incrementAndGet();
        }
        String rp = StandInServer.cookie(exchange, "rp");
        if (rp == null) rp = UUID.randomUUID().toString().replace("-", "");
        exchange.getResponseHeaders().add("Set-Cookie", "rp=" + rp + "; Max-Age=31536000; Path=/");
        StandInServer.send(exchange, status, "text/plain", new byte[0]);
        exchange.close();
    }

    /** The received batches: each the JSON array of its payloads, as sent. */
    public List<String> batches() {
        synchronized (batches) {
            return new ArrayList<>(batches);
        }
    }

    /** The number of requests other than POSTs (the rp cookie fetches). */
    public int cookieRequests() {
        return cookieRequests.get();
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
