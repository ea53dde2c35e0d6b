/*
 * Stand-in for the backend's linking endpoints (the app's app.smarthome.presenter.SmartHomeApi):
 * the manufacturer list, a manufacturer's authorization page and account linking (discovery),
 * unlinking, and the linking and revoking of speakers. The vendor clouds, the users' linked
 * accounts and the speakers are kept in memory; devices go into the homes HomeManagerEndpoints
 * holds. The authorization page is served on 127.0.0.1 (a port of its own) and, once opened,
 * leads to the success address the app watches for.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LinkingEndpoints {

    public static final String SUCCESS_URL = "https://assistant.example/smarthome/successfull-linking-account";

    /** Each vendor cloud's account content: the devices an account of it brings. */
    private static final Map<String, String> CLOUDS = Map.of("LUMI",
            "[{'endpoint_id':'lumi-1','friendly_name':'Đèn trần','categories':['LIGHT']},"
            + "{'endpoint_id':'lumi-2','friendly_name':'Công tắc','categories':['SWITCH']}]");

    private final HomeManagerEndpoints homes;
    private final HttpServer pages;
    /** state of an opened authorization -> "user\nmanufacturer"; then user -> granted manufacturers. */
    private final Map<String, String> pending = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> granted = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> linked = new ConcurrentHashMap<>();
    /** Speakers by MAC: those online, those that refuse linking, and the user each is linked to. */
    private final Set<String> online = ConcurrentHashMap.newKeySet();
    private final Set<String> refusing = ConcurrentHashMap.newKeySet();
    private final Map<String, String> speakerUser = new ConcurrentHashMap<>();
    private final Map<String, Integer> attempts = new ConcurrentHashMap<>();

    private LinkingEndpoints(HomeManagerEndpoints homes) throws IOException {
        this.homes = homes;
        pages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pages.createContext("/authorize", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String grant = query == null ? null : pending.remove(query.replaceFirst("^state=", ""));
            if (grant != null) {
                String[] userAndName = grant.split("\n", 2);
                granted.computeIfAbsent(userAndName[0], k -> ConcurrentHashMap.newKeySet()).add(userAndName[1]);
                exchange.getResponseHeaders().set("Location", SUCCESS_URL);
            }
            exchange.sendResponseHeaders(grant == null ? 404 : 302, -1);
            exchange.close();
        });
        pages.start();
    }

    public static LinkingEndpoints register(BackendStandIn backend, HomeManagerEndpoints homes) throws IOException {
        LinkingEndpoints l = new LinkingEndpoints(homes);
        l.on(backend, "api/smarthome/get-manufactures", (user, f) -> {
            JSONArray list = new JSONArray().put(l.manufacture("KIKI", "Loa Kiki", user, true));
            for (String name : CLOUDS.keySet()) list.put(l.manufacture(name, name.charAt(0) + name.substring(1).toLowerCase(), user, false));
            return code(0).put("manufactures", list);
        });
        l.on(backend, "api/smarthome/get-manufacture-auth-url", (user, f) -> {
            if (!CLOUDS.containsKey(f.get("name"))) return error(-1, "no such manufacturer");
            String state = UUID.randomUUID().toString();
            l.pending.put(state, user + "\n" + f.get("name"));
            return code(0).put("authorization_url",
                    "http://127.0.0.1:" + l.pages.getAddress().getPort() + "/authorize?state=" + state);
        });
        l.on(backend, "api/smarthome/discover-devices", l::discover);
        l.on(backend, "api/smarthome/unlink-account", (user, f) -> {
            if (!l.set(l.linked, user).remove(f.get("name"))) return error(-1, "account not linked");
            JSONObject listing = homes.home(user);
            synchronized (listing) {
                for (JSONObject device : items(new JSONArray(CLOUDS.get(f.get("name"))))) {
                    homes.take(listing, device.getString("endpoint_id"));
                }
            }
            return code(0);
        });
        l.on(backend, "api/smarthome/link-smart-speaker", l::linkSpeaker);
        l.on(backend, "api/smarthome/revoke-authorization", (user, f) -> {
            JSONObject listing = homes.home(user);
            JSONObject speaker;
            synchronized (listing) {
                speaker = homes.take(listing, f.get("endpoint_id"));
            }
            if (speaker == null) return error(-2000, "no such speaker");
            l.speakerUser.values().remove(user + "\n" + speaker.getString("endpoint_id"));
            return code(0);
        });
        return l;
    }

    /** Links the user's account of a manufacturer as consenting on its page and discovering would. */
    public void link(String user, String name) throws Exception {
        set(granted, user).add(name);
        discover(user, Map.of("name", name));
    }

    /** How many times the app asked to link the speaker with this MAC. */
    public int attempts(String mac) {
        return attempts.getOrDefault(mac, 0);
    }

    /** The speaker with this MAC is up and reachable by the backend. */
    public void speakerOnline(String mac) {
        online.add(mac);
    }

    /** The speaker with this MAC refuses to be linked (-2003). */
    public void refuse(String mac) {
        refusing.add(mac);
    }

    public void stop() {
        pages.stop(0);
    }

    private interface Answer {
        JSONObject handle(String user, Map<String, String> form) throws Exception;
    }

    private void on(BackendStandIn backend, String path, Answer answer) {
        backend.handle(path, (form, user) -> user == null ? error(-10, "not signed in") : answer.handle(user, form));
    }

    private Set<String> set(Map<String, Set<String>> map, String user) {
        return map.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
    }

    private JSONObject manufacture(String name, String friendly, String user, boolean builtIn) throws Exception {
        return new JSONObject().put("name", name).put("friendly_name", friendly)
                .put("is_linked", set(linked, user).contains(name)).put("is_built_in", builtIn);
    }

    /**
     * Links a granted account and puts its devices that the home lacks into the user's first home
     * (made here if there is none: "is-structure-created" is then 0, else 1). Returns the listing
     * with the ids of the devices added.
     */
    private JSONObject discover(String user, Map<String, String> form) throws Exception {
        String name = form.get("name");
        if (!set(linked, user).contains(name) && !set(granted, user).remove(name)) return error(-1000, "account not authorized");
        set(linked, user).add(name);
        JSONObject listing = homes.home(user);
        synchronized (listing) {
            JSONArray structures = listing.getJSONArray("structures");
            int created = structures.length() == 0 ? 0 : 1;
            if (created == 0) {
                structures.put(new JSONObject().put("structure_id", UUID.randomUUID().toString()).put("label", "Nhà")
                        .put("devices", new JSONArray()).put("home_controllers", new JSONArray()).put("scenes", new JSONArray())
                        .put("zones", new JSONArray()).put("rooms", new JSONArray()));
            }
            JSONArray added = new JSONArray();
            for (JSONObject device : items(new JSONArray(CLOUDS.get(name)))) {
                if (!listing.toString().contains("\"" + device.getString("endpoint_id") + "\"")) {
                    structures.getJSONObject(0).getJSONArray("devices").put(device);
                    added.put(device.getString("endpoint_id"));
                }
            }
            return new JSONObject(listing.toString()).put("code", 0).put("is-structure-created", created)
                    .put("new-device-id-list", added);
        }
    }

    /**
     * Links an online speaker to the user: into the first home, or unplaced when the user has none
     * (then a location is required).
     */
    private JSONObject linkSpeaker(String user, Map<String, String> form) throws Exception {
        String mac = form.get("mac");
        attempts.merge(mac, 1, Integer::sum);
        if (refusing.contains(mac)) return error(-2003, "speaker refused linking");
        if (!online.contains(mac)) return error(-2002, "Device is offline");
        String owner = speakerUser.get(mac);
        if (owner != null && !owner.startsWith(user + "\n")) return error(-2001, "Device is connected to other account");
        JSONObject listing = homes.home(user);
        synchronized (listing) {
            String id = owner != null ? owner.split("\n")[1] : UUID.randomUUID().toString();
            JSONArray structures = listing.getJSONArray("structures");
            JSONObject structure = structures.length() == 0 ? null : structures.getJSONObject(0);
            if (owner == null) {
                speakerUser.put(mac, user + "\n" + id);
                (structure == null ? listing.getJSONArray("unlinked-home-controllers") : structure.getJSONArray("home_controllers"))
                        .put(new JSONObject().put("endpoint_id", id).put("serial_number", "PickSound-" + mac.replace(":", ""))
                                .put("friendly_name", "Loa " + form.get("type")).put("manufacturer", "Lumi")
                                .put("categories", new JSONArray().put("SPEAKER")).put("capabilities", new JSONArray()));
            }
            return code(0).put("endpoint_id", id).put("structure_id", structure == null ? "" : structure.getString("structure_id"))
                    .put("require_location", structure == null);
        }
    }

    private static Iterable<JSONObject> items(JSONArray array) throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    private static JSONObject code(int code) throws Exception {
        return BackendStandIn.code(code);
    }

    private static JSONObject error(int code, String message) throws Exception {
        return code(code).put("message", message);
    }
}
