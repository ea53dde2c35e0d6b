/*
 * Stand-in for the backend's device lookup (the app's kiki_app_url, dev/get_recently_connected_device),
 * for runs and tests on this machine only. The speakers that connect to the backend are recorded in
 * order (and marked online for linking); a lookup by a speaker's hotspot name ("PickSound-" and its
 * MAC in hex) answers with the last one that connected under that name. The app posts this form
 * unsigned, so it is served on 127.0.0.1 at a port of its own.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceLookupEndpoints {

    private final LinkingEndpoints linking;
    private final HttpServer server;
    /** MACs of the speakers that connected, oldest first. */
    private final List<String> connected = new CopyOnWriteArrayList<>();

    public DeviceLookupEndpoints(LinkingEndpoints linking) throws IOException {
        this.linking = linking;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/dev/get_recently_connected_device", exchange -> {
            String secondMac = "";
            for (String part : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (part.startsWith("second_mac=")) secondMac = URLDecoder.decode(part.substring(11), StandardCharsets.UTF_8);
            }
            byte[] body;
            try {
                body = find(secondMac).toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base address the app's kiki_app_url setting points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The speaker with this MAC joined a network and connected to the backend. */
    public void connected(String mac) {
        connected.add(mac);
        linking.speakerOnline(mac);
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject find(String secondMac) throws Exception {
        for (int i = connected.size() - 1; i >= 0; i--) {
            String name = "PickSound-" + connected.get(i).replace(":", "").toLowerCase();
            if (name.equalsIgnoreCase(secondMac)) return new JSONObject().put("error", 0).put("found_mac", name);
        }
        return new JSONObject().put("error", 1).put("message", "no speaker connected as " + secondMac);
    }
}
