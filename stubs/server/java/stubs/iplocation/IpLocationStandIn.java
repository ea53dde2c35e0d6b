/*
 * Stand-in for the IP-geolocation service the app asks for the phone's place when it has no GPS
 * fix (ExternalService, "ip_location_url" in koin.properties). It listens on 127.0.0.1 and answers
 * GET /json with the coordinates it was started with, as "loc": "lat,lon".
 */
package stubs.iplocation;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class IpLocationStandIn {

    private final HttpServer server;

    public IpLocationStandIn(int port, double lat, double lon) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/json", exchange -> {
            byte[] body = ("{\"ip\":\"127.0.0.1\",\"loc\":\"" + lat + "," + lon + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
