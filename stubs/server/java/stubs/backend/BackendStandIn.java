/*
 * Stand-in for the app's backend REST server (the "kiki_service" base URL), for runs and tests on
 * this machine only. It listens on 127.0.0.1, takes the same form-encoded POSTs the app sends and
 * keeps users, devices and tokens in memory.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendStandIn {

    /** Answers one request: the form fields and the Authorization header's user (null if none or unknown). */
    public interface Handler {
        JSONObject handle(Map<String, String> form, String userId) throws Exception;
    }

    private final HttpServer server;
    private final int deviceLimit;
    private final String appSecret;
    private final Map<String, String> authTokens = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> devices = new ConcurrentHashMap<>();
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    /** Starts on 127.0.0.1:port (0 picks a free port); a user may register at most deviceLimit devices. */
    public BackendStandIn(int port, int deviceLimit, String appSecret) throws IOException {
        this.deviceLimit = deviceLimit;
        this.appSecret = appSecret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        handle("api/register_user/", (form, user) -> register(form.get("user_id"), form.get("device_id")));
        handle("api/request_device/", (form, user) -> {
            if (user == null) return code(-10);
            String token = UUID.randomUUID().toString();
            deviceTokens.put(token, user);
            return code(0).put("device_token", token);
        });
        handle("api/logout/", (form, user) -> {
            if (user == null) return code(-10);
            Set<String> owned = devices.get(user);
            if (owned != null) owned.remove(form.get("device_id"));
            return code(0);
        });
        server.start();
    }

    /** Adds or replaces the answer for a path (without the leading '/'). */
    public void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The user that owns a device token this server issued, or null. */
    public String userOfDeviceToken(String deviceToken) {
        return deviceToken == null ? null : deviceTokens.get(deviceToken);
    }

    /** The devices a user has registered and not logged out. */
    public Set<String> devicesOf(String userId) {
        return devices.getOrDefault(userId, Set.of());
    }

    public void stop() {
        server.stop(0);
    }

    public static JSONObject code(int code) throws Exception {
        return new JSONObject().put("code", code);
    }

    private synchronized JSONObject register(String userId, String deviceId) throws Exception {
        if (userId == null || userId.isEmpty()) return code(-1).put("message", "user_id is required");
        Set<String> owned = devices.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        if (!owned.contains(deviceId) && owned.size() >= deviceLimit) {
            return code(-14).put("limit", deviceLimit);
        }
        owned.add(deviceId);
        String token = authTokens.computeIfAbsent(userId, k -> UUID.randomUUID().toString());
        return code(0).put("user_id", userId).put("auth_token", token);
    }

    private String userOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) return null;
        String[] pair = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        return pair.length == 2 && pair[1].equals(authTokens.get(pair[0])) ? pair[0] : null;
    }

    private boolean signed(Map<String, String> form) throws Exception {
        String hash = form.get("hash");
        if (hash == null) return false;
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                (form.get("client_app_type") + ":" + appSecret + ":" + form.get("timestamp")).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02x", b));
        return hex.toString().equals(hash);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> form = new HashMap<>();
            for (String part : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            Handler handler = handlers.get(path);
            if (handler == null) {
                status = 404;
                body = code(-404).put("message", "no such path: " + path).toString();
            } else if (!"GET".equals(exchange.getRequestMethod()) && !signed(form)) { // the app signs only form POSTs
                status = 403;
                body = code(-403).put("message", "bad signature").toString();
            } else {
                body = handler.handle(form, userOf(exchange.getRequestHeaders().getFirst("Authorization"))).toString();
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"code\":-500,\"message\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
