/*
 * Stand-in for the app's streaming speech-recognition WebSocket service (the kiki_asr_url setting),
 * for runs and tests on this machine only. It cannot recognise speech: it checks the query and the
 * Authorization header the app builds, counts the PCM audio it streams, and once audio has arrived
 * (and the user is not set as still speaking) answers the transcript the run or test chose, as the
 * final hypothesis.
 */
package stubs.asr;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.function.Predicate;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

public final class AsrStandIn extends WebSocketServer {

    /** Audio needed before answering: 100 ms of 16 kHz mono 16-bit PCM. */
    private static final int ANSWER_AFTER_BYTES = 3200;

    private final Predicate<String> deviceTokenCheck;
    /** The transcript answered for the next utterances. */
    public volatile String transcript = "";
    /** While set, the user is still speaking: audio is counted and no answer is sent yet. */
    public volatile boolean stillSpeaking;
    /** Audio bytes received on the last connection, and the query and header it opened with. */
    public volatile long audioBytes;
    public volatile String lastQuery;
    public volatile String lastAuthorization;

    /** Listens on 127.0.0.1 at the port of the url; deviceTokenCheck accepts the bearer tokens the backend issued. */
    public AsrStandIn(String url, Predicate<String> deviceTokenCheck) throws Exception {
        super(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()));
        this.deviceTokenCheck = deviceTokenCheck;
        setReuseAddr(true);
        start();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        String authorization = handshake.getFieldValue("Authorization");
        lastQuery = query;
        lastAuthorization = authorization;
        audioBytes = 0;
        boolean ok = query != null
                && query.contains("content-type=audio/x-raw,layout=interleaved,rate=16000,format=S16LE,channels=1")
                && query.contains("&token=") && query.contains("&user_id=") && query.contains("&client_app_type=")
                && query.contains("&version=2")
                && authorization.startsWith("Bearer ") && deviceTokenCheck.test(authorization.substring(7));
        conn.setAttachment(ok ? 0L : -1L);
        if (!ok) conn.send(answer(401, "", true));
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer audio) {
        long received = conn.<Long>getAttachment();
        if (received < 0) return;
        received += audio.remaining();
        audioBytes = received;
        if (received >= ANSWER_AFTER_BYTES && !stillSpeaking) {
            conn.setAttachment(-1L);
            conn.send(answer(0, transcript, true));
        } else {
            conn.setAttachment(received);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }

    private static String answer(int status, String text, boolean isFinal) {
        return "{\"status\":" + status + ",\"id\":\"" + UUID.randomUUID() + "\",\"result\":{\"final\":" + isFinal
                + ",\"hypotheses\":[{\"transcript_normed\":" + JSONObject.quote(text) + "}]}}";
    }
}
