/*
 * Stand-in for the app's text-to-speech host (the kiki_tts_url setting), for runs and tests on this
 * machine only. It cannot synthesise speech: tts/stream checks the api key and the sig the app
 * computes, keeps the text, and answers {errorCode, url} with the address of a short silent WAV
 * clip it serves itself.
 */
package stubs.tts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TtsStandIn {

    private final HttpServer server;
    private final String apiKey;
    private final String secretKey;
    /** The texts asked for, in order. */
    public final List<String> spoken = new CopyOnWriteArrayList<>();

    public TtsStandIn(String url, String apiKey, String secretKey) throws IOException {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(url).getPort()), 0);
        server.createContext("/tts/stream", this::stream);
        server.createContext("/audio/", exchange -> send(exchange, 200, "audio/wav", silence(200)));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void stream(HttpExchange exchange) throws IOException {
        Map<String, String> form = new TreeMap<>();
        for (String part : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String sig = form.remove("sig");
        StringBuilder signed = new StringBuilder();
        form.forEach((k, v) -> signed.append(k).append('=').append(v));
        String body;
        if (!apiKey.equals(form.get("apikey")) || sig == null || !sig.equals(md5(signed.append(secretKey).toString()))) {
            body = "{\"errorCode\":401,\"url\":\"\"}";
        } else {
            spoken.add(form.get("input"));
            body = "{\"errorCode\":0,\"url\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/audio/" + spoken.size() + ".wav\"}";
        }
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A WAV file of the given milliseconds of silence, 16 kHz mono 16-bit. */
    private static byte[] silence(int millis) {
        int data = 16000 * 2 * millis / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + data, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 16000, 4);
        le(out, 32000, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, data, 4);
        out.writeBytes(new byte[data]);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(value >> (8 * i));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
