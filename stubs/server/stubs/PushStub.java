// Stand-in for the push platform (PNP; not the real service), for the push SDK's form POSTs to
// <domain>/pnp/android/register|unregister|pushtype. It keeps the registered devices (FCM token,
// access token, user, client type, tags of the set_tags body) and answers JSON: {"statusCode":200},
// {"error","error_description"} for bad credentials or for an access token that SignInStub did not
// issue (or has revoked), {"statusCode":400,"errorMessage"} for an unknown device.
// GET /pnp/android/devices lists the records.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests other than the devices listing pass checks in a fixed order: client id and secret, then
 * the access token, then the device id, before the path picks register, unregister or pushtype.
 * For client type "apic" the token is the raw Authorization header rather than the access_token
 * field. State is the devices map, keyed by device id in insertion order; compound steps lock it.
 */
public final class PushStub implements HttpHandler {

    /** One registered device. */
    public static final class Device {
        public String deviceId;
        public String clientId;
        public String accessToken;
        public String userId;
        public String clientType;
        public Map<String, Object> tags = new LinkedHashMap<>();
    }

    /** The instance the stand-in server routes the push platform's host to. */
    public static final PushStub INSTANCE = new PushStub();

    private final Map<String, Device> devices = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Gson gson = new Gson();

    public Device device(String deviceId) {
        return devices.get(deviceId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/devices")) {
            List<Device> all;
            synchronized (devices) {
                all = new ArrayList<>(devices.values());
            }
            answer(exchange, 200, gson.toJson(all));
            return;
        }
        Map<String, String> form = StandInServer.form(exchange);
        String accessToken = "apic".equals(form.get("client_type"))
                ? exchange.getRequestHeaders().getFirst("Authorization") : form.get("access_token");
        if (empty(form.get("client_id")) || empty(form.get("client_secret"))) {
            error(exchange, 401, "invalid_client", "Unknown client");
        } else if (SignInStub.INSTANCE.userIdOf(accessToken) == null) {
            error(exchange, 401, "invalid_token", "Invalid access token");
        } else if (empty(form.get("device_id"))) {
            error(exchange, 400, "invalid_request", "No device id");
        } else if (path.endsWith("/register")) {
            register(form, accessToken);
            answer(exchange, 200, "{\"statusCode\":200}");
        } else if (path.endsWith("/unregister")) {
            if (devices.remove(form.get("device_id")) == null) {
                answer(exchange, 200, "{\"statusCode\":400,\"errorMessage\":\"Device not registered\"}");
            } else {
                answer(exchange, 200, "{\"statusCode\":200}");
            }
        } else if (path.endsWith("/pushtype")) {
            Device device = devices.get(form.get("device_id"));
            if (device == null) {
                answer(exchange, 200, "{\"statusCode\":400,\"errorMessage\":\"Device not registered\"}");
            } else {
                JsonObject json = new JsonObject();
                json.addProperty("statusCode", 200);
                json.addProperty("pushtype", device.userId == null ? "device" : "user");
                answer(exchange, 200, json.toString());
            }
        } else {
            answer(exchange, 404, "{\"statusCode\":404,\"errorMessage\":\"Unknown call\"}");
        }
    }

    private void register(Map<String, String> form, String accessToken) {
        String deviceId = form.get("device_id");
        String previous = form.get("previous_device_id");
        synchronized (devices) {
            // The old id arrives hashed, so each record's hash of its client id and device id is
            // compared, and the record under the new id is kept.
            if (previous != null) {
                // A device whose token changed: its old record goes.
                devices.values().removeIf(d -> !d.deviceId.equals(deviceId)
                        && previous.equals(hashedId(d.clientId, d.deviceId)));
            }
            Device device = devices.computeIfAbsent(deviceId, id -> new Device());
            device.deviceId = deviceId;
            device.clientId = form.get("client_id");
            device.accessToken = accessToken;
            device.userId = form.get("user_id");
            device.clientType = form.get("client_type");
            if (form.get("tags") != null) {
                setTags(device, JsonParser.parseString(form.get("tags")).getAsJsonObject());
            }
        }
    }

    /** Applies a set_tags body: append adds new keys, update replaces values, remove drops the rest. */
    private void setTags(Device device, JsonObject setTags) {
        JsonObject body = setTags.getAsJsonObject("body");
        String mode = body.get("mode").getAsString();
        @SuppressWarnings("unchecked")
        Map<String, Object> tags = gson.fromJson(body.getAsJsonObject("tags"), Map.class);
        if (mode.contains("remove")) {
            device.tags.keySet().retainAll(tags.keySet());
        }
        for (Map.Entry<String, Object> tag : tags.entrySet()) {
            boolean known = device.tags.containsKey(tag.getKey());
            if (known ? mode.contains("update") : mode.contains("append")) {
                device.tags.put(tag.getKey(), tag.getValue());
            }
        }
    }

    /** The device id the SDK derives from a token: SHA-256 of "clientId@android:token", base64url. */
    private static String hashedId(String clientId, String token) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((clientId + "@android:" + token).getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void error(HttpExchange exchange, int status, String error, String description)
            throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("error", error);
        json.addProperty("error_description", description);
        answer(exchange, status, json.toString());
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        StandInServer.send(exchange, status, "application/json", json);
        exchange.close();
    }
}
