/*
 * Stand-in for the smart-home WebSocket channel (the kiki_web_socket address), for runs and tests
 * on this machine only. It listens on 127.0.0.1, accepts a connection only with the headers of a
 * signed-in device (a device token the backend stand-in issued, the app's hash), keeps each
 * device's state in memory, applies each control message to it, answers with the control response
 * and pushes the new state; query_state answers from the held state.
 */
package stubs.smarthome;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.backend.BackendStandIn;

public final class SmartHomeChannel extends WebSocketServer {

    /** Device states: endpoint id, then property name, then {namespace, name, value}. */
    public final Map<String, Map<String, JSONObject>> states = new ConcurrentHashMap<>();
    /** Every control the channel received, in order. */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    /** Endpoints whose devices are offline: their controls get no answer. */
    public final List<String> offline = new CopyOnWriteArrayList<>();
    private final BackendStandIn backend;
    private final String appSecret;
    private volatile int connections;

    public SmartHomeChannel(int port, BackendStandIn backend, String appSecret) throws Exception {
        super(new InetSocketAddress("127.0.0.1", port));
        this.backend = backend;
        this.appSecret = appSecret;
        setReuseAddr(true);
        start();
    }

    /** Connections opened so far. */
    public int connections() {
        return connections;
    }

    /** Drops every connection without a closing handshake (the client sees 1006). */
    public void drop() {
        for (WebSocket conn : getConnections()) conn.closeConnection(CloseFrame.ABNORMAL_CLOSE, "dropped");
    }

    public void setState(String endpoint, String namespace, String name, Object value) throws Exception {
        states.computeIfAbsent(endpoint, k -> new ConcurrentHashMap<>())
                .put(name, new JSONObject().put("namespace", namespace).put("name", name).put("value", value));
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
            throws InvalidDataException {
        ServerHandshakeBuilder builder = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        String token = request.getFieldValue("device-token");
        if (backend.userOfDeviceToken(token) == null || !String.valueOf(request.getFieldValue("Authorization")).startsWith("Basic ")
                || !"ANDROID".equals(request.getFieldValue("device-type"))
                || !hash(request.getFieldValue("client-app-type"), request.getFieldValue("timestamp")).equals(request.getFieldValue("hash"))) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "not signed in");
        }
        return builder;
    }

    private String hash(String appType, String timestamp) throws InvalidDataException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest((appType + ":" + appSecret + ":" + timestamp).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, e.getMessage());
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        connections++;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            JSONObject control = new JSONObject(message).getJSONObject("payload").getJSONObject("smarthome_control");
            received.add(control);
            String endpoint = control.getString("endpoint");
            if (offline.contains(endpoint)) return;
            JSONObject payload = new JSONObject();
            if (control.getString("name").equals("query_state")) {
                JSONArray changes = new JSONArray();
                for (String id : states.keySet()) {
                    if (endpoint.equals("ALL_DEVICES") || endpoint.equals(id)) changes.put(stateOf(id));
                }
                payload.put("smarthome_device_state_change", changes);
            } else {
                int code = states.containsKey(endpoint) && apply(endpoint, control) ? 0 : -1;
                payload.put("smarthome_control_response", new JSONObject().put("code", code).put("endpoint_id", endpoint));
                if (code == 0) payload.put("smarthome_device_state_change", new JSONArray().put(stateOf(endpoint)));
            }
            conn.send(new JSONObject().put("type", "message").put("payload", payload).toString());
        } catch (Exception e) {
            conn.send("{\"type\":\"error\",\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private JSONObject stateOf(String endpoint) throws Exception {
        JSONArray properties = new JSONArray();
        long now = System.currentTimeMillis();
        for (JSONObject property : states.get(endpoint).values()) properties.put(new JSONObject(property.toString()).put("timeOfSample", now));
        return new JSONObject().put("endpoint", endpoint).put("properties", properties);
    }

    /** Applies one control to the held state; false when the device lacks that property. */
    private boolean apply(String endpoint, JSONObject control) throws Exception {
        Map<String, JSONObject> state = states.get(endpoint);
        JSONObject params = control.optJSONObject("params");
        String name = control.getString("name");
        switch (name) {
            case "turn_on_device":
            case "turn_off_device":
                return put(state, "powerState", name.equals("turn_on_device") ? "ON" : "OFF");
            case "set_brightness":
                return put(state, "brightness", params.getInt("brightness"));
            case "set_color":
                return put(state, "color", new JSONObject().put("hexValue", params.getString("hexValue")));
            case "set_color_temperature":
                return put(state, "colorTemperatureInKelvin", params.getInt("colorTemperatureInKelvin"));
            case "set_percentage":
                return put(state, "percentage", params.getInt("percentage"));
            case "stop_for_keep_percentage":
                return state.containsKey("percentage");
            case "set_power_level":
                return put(state, "powerLevel", (int) params.getDouble("powerLevel"));
            case "set_target_temperature":
                return put(state, "targetSetpoint", new JSONObject().put("value", params.getDouble("targetSetpoint")).put("scale", "CELSIUS"));
            case "set_thermostat_mode":
                return put(state, "thermostatMode", params.getString("thermostatMode"));
            case "set_swing_mode":
                return put(state, "swingMode", params.getString("swingMode"));
            case "activate_scene":
                return put(state, "sceneState", "activated");
            case "set_speaker_volume":
                return state.containsKey("speaker") && put(state, "speaker", value(state, "speaker").put("volume", params.getInt("data")));
            case "set_speaker_muted":
                return state.containsKey("speaker") && put(state, "speaker", value(state, "speaker").put("muted", params.getBoolean("data")));
            default:
                return state.containsKey("audioPlayer") && player(value(state, "audioPlayer"), name, params) && put(state, "audioPlayer", value(state, "audioPlayer"));
        }
    }

    private static JSONObject value(Map<String, JSONObject> state, String name) throws Exception {
        return state.get(name).getJSONObject("value");
    }

    private static boolean player(JSONObject player, String name, JSONObject params) throws Exception {
        switch (name) {
            case "resume": player.put("playback_state", "PLAYING"); return true;
            case "pause": player.put("playback_state", "PAUSED"); return true;
            case "next":
            case "previous": player.put("offsetInMilliseconds", 0); return true;
            case "seek": player.put("offsetInMilliseconds", params.getInt("data")); return true;
            case "set_mode_shuffle": player.put("shuffle", params.getBoolean("data")); return true;
            case "set_mode_loop": player.put("loop_type", params.getString("data")); return true;
            default: return false;
        }
    }

    private static boolean put(Map<String, JSONObject> state, String name, Object value) throws Exception {
        JSONObject property = state.get(name);
        if (property == null) return false;
        property.put("value", value);
        return true;
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }
}
