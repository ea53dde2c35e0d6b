/*
 * Stand-in for a smart speaker (a device: a plain stand-in), for runs and tests on this machine only.
 * It serves the speaker's WebSocket on 127.0.0.1 over TLS with speaker.p12 beside this file (signed by
 * the CA of the app's assets/ca.crt, which also signs the app's client.p12, and it asks for that client
 * certificate), answers the JSON ops the app sends, and announces itself over mDNS on the loopback
 * interface.
 */
package stubs.speaker;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.SSLParametersWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

public final class SpeakerStandIn extends WebSocketServer {

    private final String name;
    private final String mac;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile String ssid;
    private volatile String psk;
    private JmDNS jmdns;

    /** A speaker called name (e.g. "PickSound-a1b2c3") with the given MAC, on 127.0.0.1:port, over TLS. */
    public SpeakerStandIn(int port, String name, String mac) throws Exception {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.name = name;
        this.mac = mac;
        setReuseAddr(true);
        setWebSocketFactory(new SSLParametersWebSocketServerFactory(sslContext(), clientAuth()));
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("speaker did not start");
    }

    /** Announces the speaker under an mDNS service type on the loopback interface. */
    public void announce(String type) throws Exception {
        if (jmdns == null) jmdns = JmDNS.create(InetAddress.getLoopbackAddress(), name);
        jmdns.registerService(ServiceInfo.create(type, name, getPort(), "speaker"));
    }

    /** The Wi-Fi name and password the app sent, or null. */
    public String ssid() {
        return ssid;
    }

    public String psk() {
        return psk;
    }

    public void shutdown() throws Exception {
        if (jmdns != null) jmdns.close();
        stop(1000);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            conn.send(answer(new JSONObject(message)).toString());
        } catch (Exception e) {
            conn.close();
        }
    }

    private JSONObject answer(JSONObject in) throws Exception {
        JSONObject out = new JSONObject();
        switch (in.optString("op")) {
            case "muno.setup_wifi":
                ssid = in.optString("ssid", null);
                psk = in.optString("psk", "");
                out.put("result", ssid == null || ssid.isEmpty() ? -1 : 0);
                break;
            case "muno.setup_wifi_result_ack":
                out.put("result", ssid == null ? -1 : 0);
                break;
            case "muno.info":
                out.put("result", 0).put("dev_sn", name).put("mac", mac).put("firmware_version", "1.0")
                        .put("codeChallenge", "").put("challenge_method", "S256");
                break;
            case "alexa.userinfo":
                out.put("result", 0).put("status", "logouted");
                break;
            default:
                out.put("result", -1);
        }
        return out;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    private static SSLParameters clientAuth() {
        SSLParameters parameters = new SSLParameters();
        parameters.setNeedClientAuth(true);
        return parameters;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "speaker".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server/java/stubs/speaker/speaker.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        try (InputStream in = new FileInputStream("src/main/assets/ca.crt")) {
            trusted.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context;
    }
}
