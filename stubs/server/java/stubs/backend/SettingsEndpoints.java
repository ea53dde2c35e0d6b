/*
 * The settings endpoints of the backend stand-in: the private-mode option of each device token
 * (api/get_option_private_mode/, api/save_option_private_mode/, kept in memory, off until saved)
 * and the device events the app reports (api/smarthome/send-event), kept in the order received.
 */
package stubs.backend;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SettingsEndpoints {

    private final Map<String, Boolean> privateMode = new ConcurrentHashMap<>();
    /** Each event received: {user, device_id, event}, the event parsed as JSON. */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();

    private SettingsEndpoints() {
    }

    public static SettingsEndpoints register(BackendStandIn backend) {
        SettingsEndpoints settings = new SettingsEndpoints();
        backend.handle("api/get_option_private_mode/", (form, user) -> {
            String token = form.get("device_token");
            if (!owns(backend, user, token)) return BackendStandIn.code(-10);
            return BackendStandIn.code(0).put("option", settings.privateMode.getOrDefault(token, false));
        });
        backend.handle("api/save_option_private_mode/", (form, user) -> {
            String token = form.get("device_token");
            if (!owns(backend, user, token)) return BackendStandIn.code(-10);
            if (form.get("option") == null) return BackendStandIn.code(-1).put("message", "option is required");
            boolean option = Boolean.parseBoolean(form.get("option"));
            settings.privateMode.put(token, option);
            return BackendStandIn.code(0).put("option", option);
        });
        backend.handle("api/smarthome/send-event", (form, user) -> {
            if (!owns(backend, user, form.get("device_token"))) return BackendStandIn.code(-10);
            settings.events.add(new JSONObject().put("user", user).put("device_id", form.get("device_id"))
                    .put("event", new JSONObject(form.get("event"))));
            return BackendStandIn.code(0);
        });
        return settings;
    }

    private static boolean owns(BackendStandIn backend, String user, String deviceToken) {
        return user != null && user.equals(backend.userOfDeviceToken(deviceToken));
    }
}
