/*
 * The backend stand-in's smart-home device service: manufacturers, homes (structures) with their
 * rooms, zones and devices, discovery and speaker info. Each user's homes are those that
 * HomeManagerEndpoints keeps (so that the app's home management edits them), filled with the homes
 * built here the first time the user lists them; the devices' states are held by the channel
 * stand-in, which this fills with each device's start state.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubs.smarthome.SmartHomeChannel;

public final class SmartHomeEndpoints {

    private final JSONArray structures = new JSONArray();
    private final SmartHomeChannel channel;
    private final Set<String> filled = ConcurrentHashMap.newKeySet();
    public final HomeManagerEndpoints homes;

    private SmartHomeEndpoints(SmartHomeChannel channel, HomeManagerEndpoints homes) {
        this.channel = channel;
        this.homes = homes;
    }

    /**
     * Adds the device-service and home-management paths to the backend; two homes with rooms, a
     * zone and devices of each kind.
     */
    public static SmartHomeEndpoints register(BackendStandIn backend, SmartHomeChannel channel) throws Exception {
        SmartHomeEndpoints home = new SmartHomeEndpoints(channel, HomeManagerEndpoints.register(backend));
        home.build();
        backend.handle("api/smarthome/get-manufactures", (form, user) -> user == null ? BackendStandIn.code(-10)
                : BackendStandIn.code(0).put("manufactures", new JSONArray().put(new JSONObject().put("name", "lumi")
                .put("friendly_name", "Lumi").put("is_linked", true).put("is_built_in", false))));
        backend.handle("api/smarthome/get-structures-and-devices", (form, user) -> home.discovery(user));
        backend.handle("api/smarthome/discover-devices", (form, user) -> home.discovery(user));
        backend.handle("api/smarthome/get-smart-speaker-info", (form, user) -> {
            if (user == null) return BackendStandIn.code(-10);
            if (!channel.states.containsKey(form.get("endpoint_id"))) return BackendStandIn.code(-1).put("message", "no such speaker");
            boolean connected = channel.states.get(form.get("endpoint_id")).containsKey("audioPlayer");
            return BackendStandIn.code(0).put("is_connected", connected).put("is_activated", true).put("is_connected_by_another", false);
        });
        return home;
    }

    private JSONObject discovery(String user) throws Exception {
        if (user == null) return BackendStandIn.code(-10);
        JSONObject listing = homes.home(user);
        synchronized (listing) {
            if (filled.add(user)) {
                for (int i = 0; i < structures.length(); i++) listing.getJSONArray("structures").put(new JSONObject(structures.getJSONObject(i).toString()));
            }
            return new JSONObject(listing.toString()).put("code", 0).put("is-structure-created", 1);
        }
    }

    private void build() throws Exception {
        JSONObject range = new JSONObject().put("supportedRange", new JSONObject().put("minimumValue", 0).put("maximumValue", 100));
        JSONObject light = device("den-khach", "Đèn trần", "LIGHT",
                cap("Alexa.PowerController", "powerState", "OFF", null),
                cap("Alexa.BrightnessController", "brightness", 40, range),
                cap("Alexa.ColorController", "color", new JSONObject().put("hexValue", "#ffffff"), null),
                cap("Alexa.ColorTemperatureController", "colorTemperatureInKelvin", 4000,
                        new JSONObject().put("supportedRange", new JSONObject().put("minimumValue", 2700).put("maximumValue", 6500))));
        JSONObject fan = device("quat-khach", "Quạt đứng", "FAN", cap("Alexa.PowerController", "powerState", "OFF", null),
                cap("Alexa.PowerLevelController", "powerLevel", 1,
                        new JSONObject().put("supportedRange", new JSONObject().put("minimumValue", 1).put("maximumValue", 3))));
        JSONObject ac = device("dieuhoa-khach", "Điều hoà", "THERMOSTAT", cap("Alexa.PowerController", "powerState", "OFF", null),
                cap("Alexa.ThermostatController", "targetSetpoint", new JSONObject().put("value", 26).put("scale", "CELSIUS"),
                        new JSONObject().put("supportedRange", new JSONObject().put("minimumValue", 16).put("maximumValue", 30))
                                .put("supportedModes", values("AUTO", "COOL", "HEAT", "DRY"))
                                .put("supportedSwingModes", values("AUTO", "NO"))));
        ac.getJSONArray("capabilities").getJSONObject(1).getJSONObject("properties").getJSONArray("supported")
                .put(new JSONObject().put("name", "thermostatMode")).put(new JSONObject().put("name", "swingMode"));
        channel.setState("dieuhoa-khach", "Alexa.ThermostatController", "thermostatMode", "COOL");
        channel.setState("dieuhoa-khach", "Alexa.ThermostatController", "swingMode", "NO");
        JSONObject speaker = device("loa-khach", "Loa phòng khách", "SPEAKER",
                cap("AudioPlayer", "audioPlayer", new JSONObject().put("playback_state", "PAUSED").put("offsetInMilliseconds", 0)
                        .put("current_playing", new JSONObject().put("name", "Bài hát").put("artist", "Ca sĩ").put("duration", 215000))
                        .put("shuffle", false).put("loop_type", "LOOP_OFF").put("playlist_size", 5), null),
                cap("Speaker", "speaker", new JSONObject().put("volume", 50).put("muted", false), null)).put("serial_number", "SN-0001");
        JSONObject plug = device("ocam-ngu", "Ổ cắm", "SMARTPLUG", cap("Alexa.PowerController", "powerState", "ON", null));
        JSONObject curtain = device("rem-ngu", "Rèm cửa", "CURTAIN", cap("Alexa.PercentageController", "percentage", 0, range));
        JSONObject scene = device("canh-ngu", "Đi ngủ", "SCENE_TRIGGER", cap("Alexa.SceneController", "sceneState", "deactivated", null));
        JSONObject office = device("den-vp", "Đèn bàn", "LIGHT", cap("Alexa.PowerController", "powerState", "OFF", null),
                cap("Alexa.BrightnessController", "brightness", 70, range));
        structures.put(structure("nha-1", "nhà của tôi", new JSONArray().put(scene),
                room("phong-khach", "phòng khách", new JSONArray().put(speaker), light, fan, ac),
                room("phong-ngu", "phòng ngủ", new JSONArray(), plug, curtain).put("followed_zones", new JSONArray().put("tang-2"))));
        structures.getJSONObject(0).getJSONArray("zones").put(new JSONObject().put("id", "tang-2").put("structure_id", "nha-1")
                .put("label", "Tầng 2").put("nested_rooms", new JSONArray().put("phong-ngu")));
        structures.put(structure("van-phong", "văn phòng", new JSONArray(), room("phong-lam-viec", "phòng làm việc", new JSONArray(), office)));
    }

    private static JSONArray values(String... values) throws Exception {
        JSONArray array = new JSONArray();
        for (String value : values) array.put(new JSONObject().put("value", value));
        return array;
    }

    private static JSONObject structure(String id, String label, JSONArray scenes, JSONObject... rooms) throws Exception {
        return new JSONObject().put("structure_id", id).put("label", label).put("rooms", new JSONArray(rooms))
                .put("devices", new JSONArray()).put("home_controllers", new JSONArray()).put("scenes", scenes).put("zones", new JSONArray());
    }

    private static JSONObject room(String id, String label, JSONArray controllers, JSONObject... devices) throws Exception {
        return new JSONObject().put("room_id", id).put("label", label).put("home_controllers", controllers).put("devices", new JSONArray(devices));
    }

    /** A capability entry; its start value goes to the channel when the device is made. */
    private static Object[] cap(String iface, String property, Object value, JSONObject configuration) {
        return new Object[]{iface, property, value, configuration};
    }

    private JSONObject device(String id, String name, String category, Object[]... caps) throws Exception {
        JSONArray capabilities = new JSONArray();
        for (Object[] cap : caps) {
            JSONObject capability = new JSONObject().put("type", "AlexaInterface").put("interface", cap[0]).put("version", 3)
                    .put("properties", new JSONObject().put("retrievable", true).put("proactivelyReported", true)
                            .put("supported", new JSONArray().put(new JSONObject().put("name", cap[1]))));
            if (cap[3] != null) capability.put("configuration", cap[3]);
            capabilities.put(capability);
            channel.setState(id, (String) cap[0], (String) cap[1], cap[2]);
        }
        return new JSONObject().put("endpoint_id", id).put("friendly_name", name).put("manufacturer", "lumi")
                .put("categories", new JSONArray().put(category)).put("capabilities", capabilities);
    }
}
