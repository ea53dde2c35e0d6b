/*
 * Stand-in for the backend's home-management endpoints (the app's smarthome.homemanager.SmartHomeApi):
 * rooms, homes (structures), zones, device names and places, addresses and speaker night modes.
 * Each user's homes are kept in memory in the shape of the get-structures-and-devices listing.
 */
package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class HomeManagerEndpoints {

    /** A speaker's night mode until one is set: off, 22:00 to 06:00 every day. */
    private static final String OFF = ("{'enabled':false,'config':{'microphone':true,'volume':30,"
            + "'doNotDisturb':false,'enabled':false},'schedule':{'enabled':false,'startTime':'22:00','endTime':'06:00',"
            + "'repeat':[0,1,2,3,4,5,6]}}");

    private final Map<String, JSONObject> homes = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> nightModes = new ConcurrentHashMap<>();

    private interface Edit {
        JSONObject apply(JSONObject listing, Map<String, String> form) throws Exception;
    }

    public static HomeManagerEndpoints register(BackendStandIn backend) throws Exception {
        HomeManagerEndpoints h = new HomeManagerEndpoints();
        h.on(backend, "api/smarthome/get-structures-and-devices", (l, f) -> new JSONObject(l.toString()).put("code", 0));
        h.on(backend, "api/smarthome/create-room", h::createRoom);
        h.on(backend, "api/smarthome/edit-room", (l, f) -> h.rename(l, h.roomOrZone(l, f.get("room_id")), f.get("name")));
        h.on(backend, "api/smarthome/remove-room", h::removeRoom);
        h.on(backend, "api/smarthome/edit-structure", (l, f) -> h.rename(l, h.structure(l, f.get("structure_id")), f.get("name")));
        h.on(backend, "api/smarthome/remove-structure", (l, f) -> h.remove(l.getJSONArray("structures"), h.structure(l, f.get("structure_id"))));
        h.on(backend, "api/smarthome/edit-device", (l, f) -> {
            JSONObject device = h.device(l, f.get("endpoint_id"));
            return device == null ? error(-1006) : h.done(device.put("friendly_name", f.get("name")));
        });
        h.on(backend, "api/smarthome/remove-device", (l, f) -> h.take(l, f.get("endpoint_id")) == null ? error(-1006) : code0());
        h.on(backend, "api/smarthome/set-device-location", h::setDeviceLocation);
        h.on(backend, "api/smarthome/edit-structure-address", (l, f) -> h.locate(h.structure(l, f.get("structure_id")), f));
        h.on(backend, "api/smarthome/edit-smart-speaker-address", (l, f) -> h.locate(h.speaker(l, "serial_number", f.get("serial_number")), f));
        h.on(backend, "api/smarthome/update-nested-room", (l, f) -> h.link(l, f.get("zone_id"), f.get("room_id"), true));
        h.on(backend, "api/smarthome/update-followed-zone", (l, f) -> h.link(l, f.get("room_id"), f.get("zone_id"), false));
        h.on(backend, "avs/api/board/get-night-mode", (l, f) -> h.speaker(l, "endpoint_id", f.get("endpoint")) == null ? error(-1006)
                : code0().put("data", h.nightModes.getOrDefault(f.get("endpoint"), new JSONObject(OFF))));
        h.on(backend, "avs/api/board/set-night-mode", (l, f) -> {
            if (h.speaker(l, "endpoint_id", f.get("endpoint")) == null) return error(-1006);
            JSONObject data = new JSONObject(f.get("data"));
            h.nightModes.put(f.get("endpoint"), data);
            return code0().put("data", data);
        });
        h.on(backend, "api/get-location-address", (l, f) -> {
            double lat = Double.parseDouble(f.get("lat")), lon = Double.parseDouble(f.get("lon"));
            return code0().put("lat", lat).put("lon", lon).put("address", String.format(java.util.Locale.ROOT,
                    "%.4f°%s, %.4f°%s", Math.abs(lat), lat < 0 ? "S" : "N", Math.abs(lon), lon < 0 ? "W" : "E"));
        });
        return h;
    }

    /** The user's listing (structures, rooms, zones, devices), created empty on first use; callers may fill it. */
    public JSONObject home(String userId) throws Exception {
        if (!homes.containsKey(userId)) {
            homes.putIfAbsent(userId, new JSONObject().put("unlinked-devices", new JSONArray())
                    .put("unlinked-home-controllers", new JSONArray()).put("unlinked-scenes", new JSONArray())
                    .put("structures", new JSONArray()));
        }
        return homes.get(userId);
    }

    private void on(BackendStandIn backend, String path, Edit edit) {
        backend.handle(path, (form, user) -> {
            if (user == null) return error(-10);
            JSONObject listing = home(user);
            synchronized (listing) {
                return edit.apply(listing, form);
            }
        });
    }

    private static JSONObject code0() throws Exception {
        return BackendStandIn.code(0);
    }

    private static JSONObject error(int code) throws Exception {
        return BackendStandIn.code(code).put("message", "error " + code);
    }

    private JSONObject done(Object changed) throws Exception {
        return changed == null ? error(-1) : code0();
    }

    /** Refuses a name that another item of the same list (the user's homes, a home's rooms or zones) has. */
    private JSONObject rename(JSONObject listing, JSONObject item, String name) throws Exception {
        if (item == null) return error(-1007);
        if (name == null || name.trim().isEmpty()) return error(-1);
        List<JSONArray> lists = new java.util.ArrayList<>(Arrays.asList(listing.getJSONArray("structures")));
        for (JSONObject s : items(listing.getJSONArray("structures"))) {
            lists.addAll(Arrays.asList(s.getJSONArray("rooms"), s.getJSONArray("zones")));
        }
        for (JSONArray list : lists) {
            if (items(list).contains(item) && taken(list, item, name.trim())) return error(-1005);
        }
        return done(item.put("label", name.trim()));
    }

    /** Whether an item of the list other than self has the name, case ignored. */
    private static boolean taken(JSONArray list, JSONObject self, String name) throws Exception {
        for (JSONObject other : items(list)) if (other != self && other.getString("label").equalsIgnoreCase(name)) return true;
        return false;
    }

    private static List<JSONObject> items(JSONArray array) throws Exception {
        JSONObject[] out = new JSONObject[array.length()];
        for (int i = 0; i < out.length; i++) out[i] = array.getJSONObject(i);
        return Arrays.asList(out);
    }

    private static JSONObject find(JSONArray array, String key, String id) throws Exception {
        for (JSONObject item : items(array)) if (item.optString(key).equals(id)) return item;
        return null;
    }

    private JSONObject remove(JSONArray array, JSONObject item) throws Exception {
        if (item == null) return error(-1007);
        for (int i = 0; i < array.length(); i++) if (array.get(i) == item) array.remove(i);
        return code0();
    }

    private JSONObject structure(JSONObject listing, String id) throws Exception {
        return find(listing.getJSONArray("structures"), "structure_id", id);
    }

    private JSONObject roomOrZone(JSONObject listing, String id) throws Exception {
        for (JSONObject s : items(listing.getJSONArray("structures"))) {
            JSONObject found = find(s.getJSONArray("rooms"), "room_id", id);
            if (found == null) found = find(s.getJSONArray("zones"), "id", id);
            if (found != null) return found;
        }
        return null;
    }

    /** Every list that holds devices or speakers: the unlinked ones, each home's and each room's. */
    private List<JSONArray> deviceLists(JSONObject listing) throws Exception {
        List<JSONArray> lists = new java.util.ArrayList<>(Arrays.asList(
                listing.getJSONArray("unlinked-devices"), listing.getJSONArray("unlinked-home-controllers")));
        for (JSONObject s : items(listing.getJSONArray("structures"))) {
            lists.add(s.getJSONArray("devices"));
            lists.add(s.getJSONArray("home_controllers"));
            for (JSONObject r : items(s.getJSONArray("rooms"))) {
                lists.add(r.getJSONArray("devices"));
                lists.add(r.getJSONArray("home_controllers"));
            }
        }
        return lists;
    }

    private JSONObject device(JSONObject listing, String id) throws Exception {
        for (JSONArray list : deviceLists(listing)) {
            JSONObject found = find(list, "endpoint_id", id);
            if (found != null) return found;
        }
        return null;
    }

    private JSONObject speaker(JSONObject listing, String key, String value) throws Exception {
        for (JSONArray list : deviceLists(listing)) {
            JSONObject found = find(list, key, value);
            if (found != null && found.has("serial_number")) return found;
        }
        return null;
    }

    /** Takes a device or speaker out of wherever it lists (unplaced, a home or a room). */
    JSONObject take(JSONObject listing, String id) throws Exception {
        JSONObject device = device(listing, id);
        for (JSONArray list : deviceLists(listing)) remove(list, device);
        return device;
    }

    private JSONObject createRoom(JSONObject listing, Map<String, String> form) throws Exception {
        JSONObject s = structure(listing, form.get("structure_id"));
        String name = form.getOrDefault("name", "").trim();
        if (s == null) return error(-1008);
        if (name.isEmpty()) return error(-1);
        boolean zone = "ZONE".equals(form.get("room_type"));
        if (taken(s.getJSONArray(zone ? "zones" : "rooms"), null, name)) return error(-1005);
        String id = UUID.randomUUID().toString();
        if (zone) {
            s.getJSONArray("zones").put(new JSONObject().put("id", id).put("structure_id", s.getString("structure_id"))
                    .put("label", name).put("nested_rooms", new JSONArray()));
        } else {
            s.getJSONArray("rooms").put(new JSONObject().put("room_id", id).put("label", name)
                    .put("devices", new JSONArray()).put("home_controllers", new JSONArray()).put("followed_zones", new JSONArray()));
        }
        return code0().put("id", id);
    }

    /** A removed room's devices stay in its home; a removed zone leaves its rooms' followed zones. */
    private JSONObject removeRoom(JSONObject listing, Map<String, String> form) throws Exception {
        String id = form.get("room_id");
        for (JSONObject s : items(listing.getJSONArray("structures"))) {
            JSONObject room = find(s.getJSONArray("rooms"), "room_id", id);
            if (room != null) {
                for (JSONObject d : items(room.getJSONArray("devices"))) s.getJSONArray("devices").put(d);
                for (JSONObject d : items(room.getJSONArray("home_controllers"))) s.getJSONArray("home_controllers").put(d);
                return remove(s.getJSONArray("rooms"), room);
            }
            JSONObject zone = find(s.getJSONArray("zones"), "id", id);
            if (zone != null) {
                for (JSONObject r : items(s.getJSONArray("rooms"))) {
                    JSONArray followed = r.optJSONArray("followed_zones");
                    if (followed == null) continue;
                    for (int i = followed.length() - 1; i >= 0; i--) {
                        if (id.equals(followed.getString(i))) followed.remove(i);
                    }
                }
                return remove(s.getJSONArray("zones"), zone);
            }
        }
        return error(-1007);
    }

    /** Moves the listed devices to the home's room, or to the home itself without room_id (or "-1"). */
    private JSONObject setDeviceLocation(JSONObject listing, Map<String, String> form) throws Exception {
        JSONObject s = structure(listing, form.get("structure_id"));
        if (s == null) return error(-1008);
        String roomId = form.get("room_id");
        JSONObject target = s;
        if (roomId != null && !roomId.equals("-1")) {
            target = find(s.getJSONArray("rooms"), "room_id", roomId);
            if (target == null) return error(-1007);
        }
        for (String id : form.getOrDefault("endpoint_id", "").split(",")) {
            JSONObject device = id.isEmpty() ? null : take(listing, id);
            if (device != null) {
                device.remove("room_id");
                device.remove("structure_id");
                target.getJSONArray(device.has("serial_number") ? "home_controllers" : "devices").put(device);
            }
        }
        return code0();
    }

    private JSONObject locate(JSONObject item, Map<String, String> form) throws Exception {
        if (item == null) return error(-1006);
        JSONObject location = form.containsKey("province_id")
                ? new JSONObject().put("type", "PROVINCE").put("province_id", form.get("province_id"))
                : new JSONObject().put("type", "ADDRESS").put("lat", Double.parseDouble(form.get("lat")))
                        .put("lon", Double.parseDouble(form.get("lon"))).put("address", form.get("address"));
        return done(item.put("location_address", location));
    }

    /**
     * Sets the links of one zone (nested rooms) or one room (followed zones) to the comma-separated
     * ids, which must all be of the same home.
     */
    private JSONObject link(JSONObject listing, String owner, String ids, boolean zoneOwns) throws Exception {
        for (JSONObject s : items(listing.getJSONArray("structures"))) {
            JSONObject item = zoneOwns ? find(s.getJSONArray("zones"), "id", owner) : find(s.getJSONArray("rooms"), "room_id", owner);
            if (item == null) continue;
            JSONArray linked = new JSONArray();
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                if (id.isEmpty()) continue;
                if ((zoneOwns ? find(s.getJSONArray("rooms"), "room_id", id) : find(s.getJSONArray("zones"), "id", id)) == null) {
                    return error(-1007);
                }
                linked.put(id);
            }
            return done(item.put(zoneOwns ? "nested_rooms" : "followed_zones", linked));
        }
        return error(-1007);
    }
}
