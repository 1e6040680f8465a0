// Stand-in for the sign-in servers (token engine, id and member information, proof-of-work
// challenge, web login cookie) on the hosts auth.example, app.example and challenge.example: it
// checks user ids and passwords against the stand-in user list (stubs/data/users.json) and issues,
// refreshes and revokes tokens; a refresh replaces only the access token it was issued with. It
// keeps which member each Rz web login cookie was issued to. Paths as the app's clients send them.
package stubs;

import com.google.gson.Gson;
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
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SignInStub implements HttpHandler {

    /** A member of the stand-in's user list. */
    public static final class User {
        final String password;
        final String easyId;
        final String firstName;
        final String lastName;

        public User(String password, String easyId, String firstName, String lastName) {
            this.password = password;
            this.easyId = easyId;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Lifetime of issued access tokens, seconds. */
    public volatile int tokenLifetime = 3600;

    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();   // token -> user
    private final Map<String, String[]> refreshTokens = new ConcurrentHashMap<>(); // token -> {user, its access token}
    private final Map<String, String> webSessions = new ConcurrentHashMap<>();    // Rz cookie -> user
    private final Map<String, long[]> challenges = new ConcurrentHashMap<>();     // key -> {mask, seed}
    private final Map<String, String> acceptedChallenges = new ConcurrentHashMap<>(); // page id -> envelope

    /** The one instance the stand-in server routes the sign-in hosts to. */
    public static final SignInStub INSTANCE = new SignInStub();

    private SignInStub() {
        reset();
    }

    /** Back to the user list of stubs/data/users.json, with the default token lifetime. */
    public void reset() {
        tokenLifetime = 3600;
        users.clear();
        accessTokens.clear();
        refreshTokens.clear();
        final Path file = Paths.get(System.getProperty("stubs.data", "stubs/data"), "users.json");
        try {
            for (JsonElement element : JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray()) {
                final JsonObject user = element.getAsJsonObject();
                final String userId = user.get("userId").getAsString();
                final String[] name = user.get("name").getAsString().split(" ", 2);
                users.put(userId, new User(user.get("password").getAsString(),
                        String.valueOf(Math.abs(userId.hashCode())), name[0], name.length > 1 ? name[1] : ""));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    /** The user an access token was issued to, or null when it is not valid (for the stand-ins that check tokens). */
    public String userIdOf(String accessToken) {
        return accessToken == null ? null : accessTokens.get(accessToken);
    }

    /** The member an Rz web login cookie was issued to, or null (for the stand-ins that check the web session). */
    public String userIdOfSession(String rz) {
        return rz == null ? null : webSessions.get(rz);
    }

    /** Access tokens currently valid (issued and neither revoked nor replaced by a refresh). */
    public int liveTokens() {
        return accessTokens.size();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            final String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/engine/token")) {
                token(exchange, StandInServer.form(exchange));
            } else if (path.endsWith("/engine/token_cancel")) {
                accessTokens.remove(String.valueOf(StandInServer.form(exchange).get("access_token")));
                send(exchange, 200, "{}");
            } else if (path.endsWith("/IdInformation/GetEncryptedEasyId")) {
                final User user = bearer(exchange);
                if (user != null) {
                    send(exchange, 200, "{\"easyId\":\"" + user.easyId + "\"}");
                }
            } else if (path.endsWith("/MemberInformation/GetName")) {
                final User user = bearer(exchange);
                if (user != null) {
                    final JsonObject name = new JsonObject();
                    name.addProperty("firstName", user.firstName);
                    name.addProperty("lastName", user.lastName);
                    name.addProperty("nickName", user.firstName);
                    name.addProperty("firstNameKataKana", "");
                    name.addProperty("lastNameKataKana", "");
                    send(exchange, 200, name.toString());
                }
            } else if (path.endsWith("/m")) {
                newChallenge(exchange);
            } else if (path.endsWith("/c")) {
                acceptChallenge(exchange);
            } else if (path.endsWith("/rz/login")) {
                final Map<String, String> form = StandInServer.form(exchange);
                final User user = users.get(String.valueOf(form.get("u")));
                if (user == null || !user.password.equals(form.get("p"))) {
                    send(exchange, 401, "");
                } else {
                    final String rz = newToken();
                    webSessions.put(rz, form.get("u"));
                    exchange.getResponseHeaders().add("Set-Cookie", "Rz=" + rz + "; Max-Age=1800; Path=/");
                    send(exchange, 200, "");
                }
            } else {
                send(exchange, 404, "");
            }
        } finally {
            exchange.close();
        }
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (isEmpty(form.get("client_id")) || isEmpty(form.get("client_secret"))) {
            error(exchange, 401, "invalid_client", "client has no permission to publish token");
            return;
        }
        final String userId;
        if ("password".equals(form.get("grant_type"))) {
            if (!challengeSolved(form.get("challenge"))) {
                error(exchange, 400, "invalid_request", "required parameter is wrong");
                return;
            }
            final User user = users.get(String.valueOf(form.get("username")));
            if (user == null || !user.password.equals(form.get("password"))) {
                error(exchange, 400, "invalid_grant", "username or password is wrong");
                return;
            }
            userId = form.get("username");
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            final String[] refreshed = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (refreshed == null) {
                error(exchange, 400, "invalid_grant", "refresh token is wrong");
                return;
            }
            userId = refreshed[0];
            accessTokens.remove(refreshed[1]);
        } else {
            error(exchange, 400, "unsupported_grant_type", "grant type is not supported");
            return;
        }
        final String access = newToken();
        final String refresh = newToken();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, new String[]{userId, access});
        final JsonObject result = new JsonObject();
        result.addProperty("accessToken", access);
        result.addProperty("refreshToken", refresh);
        result.addProperty("tokenType", "BEARER");
        // The lifetime is only reported: nothing here expires an access token, which stays valid
        // until token_cancel or a refresh removes it, while a token service that returns an expiry
        // refuses the token once that many seconds have passed.
        result.addProperty("expiresIn", tokenLifetime);
        result.add("scopes", GSON.toJsonTree(isEmpty(form.get("scope")) ? new String[0] : form.get("scope").split(",")));
        result.addProperty("firstTime", false);
        send(exchange, 200, result.toString());
    }

    private boolean challengeSolved(String challenge) {
        if (isEmpty(challenge)) {
            return false;
        }
        final JsonObject json = JsonParser.parseString(challenge).getAsJsonObject();
        final String envelope = acceptedChallenges.remove(json.get("pageIdentifier").getAsString());
        return envelope != null && envelope.equals(json.get("challengeId").getAsString());
    }

    private void newChallenge(HttpExchange exchange) throws IOException {
        final String key = newToken().substring(0, 6);
        final long mask = random.nextInt(0x10000);
        final long seed = random.nextLong();
        challenges.put(key, new long[]{mask, seed});
        send(exchange, 200, "{\"mask\":\"" + Long.toHexString(mask) + "\",\"key\":\"" + key + "\",\"seed\":" + seed + "}");
    }

    private void acceptChallenge(HttpExchange exchange) throws IOException {
        final JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
        final String key = request.get("key").getAsString();
        final String guess = request.get("guess").getAsString();
        final long[] challenge = challenges.remove(key);
        if (challenge == null || !guess.startsWith(key) || guess.length() != 16
                || topBits(guess.getBytes(StandardCharsets.US_ASCII), challenge[1]) != challenge[0]) {
            send(exchange, 400, "{\"error\":\"wrong guess\"}");
            return;
        }
        final String pageId = newToken();
        final String envelope = newToken();
        acceptedChallenges.put(pageId, envelope);
        send(exchange, 200, "{\"result\":{\"pid\":\"" + pageId + "\",\"cdata\":\"" + envelope + "\"}}");
    }

    /** The top 16 bits of the challenge hash of a 16-byte guess, as the client computes them. */
    private static long topBits(byte[] s, long seed) {
        long low = 0;
        long high = 0;
        for (int i = 7; i >= 0; i--) {
            low = low << 8 | (s[i] & 0xff);
            high = high << 8 | (s[i + 8] & 0xff);
        }
        final long a = (Long.rotateLeft(seed ^ Long.rotateLeft(low * -8663945395140668459L, 31) * 5545529020109919103L, 27)
                + seed) * 5L + 1390208809L;
        final long b = (Long.rotateLeft(seed ^ Long.rotateLeft(high * 5545529020109919103L, 33) * -8663945395140668459L, 31)
                + a) * 5L + 944331445L ^ 0x10L;
        final long r = (a ^ 0x10L) + b;
        return fmix(r) + fmix(b + r) >>> 48;
    }

    private static long fmix(long l) {
        l = (l ^ (l >>> 33)) * -49064778989728563L;
        l = (l ^ (l >>> 33)) * -4265267296055464877L;
        return l ^ (l >>> 33);
    }

    private User bearer(HttpExchange exchange) throws IOException {
        final String auth = exchange.getRequestHeaders().getFirst("Authorization");
        final String userId = auth == null ? null : accessTokens.get(auth.replaceFirst("^OAuth2 ", ""));
        if (userId == null) {
            error(exchange, 401, "invalid_token", "access token is invalid");
            return null;
        }
        return users.get(userId);
    }

    private String newToken() {
        final byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        final StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void error(HttpExchange exchange, int status, String code, String description) throws IOException {
        send(exchange, status, "{\"error\":\"" + code + "\",\"error_description\":\"" + description + "\"}");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        StandInServer.send(exchange, status, "application/json", body);
    }
}
