/*
 * Stand-in for the backend's language understanding (api/event/), for runs and tests on this machine
 * only. It cannot understand language: a small table turns the words of the MessageInput message
 * into the directives of app/resources/NlpResponseParser.kt's reply format, one entry per directive
 * type the app handles; anything else is echoed back as speech.
 */
package stubs.backend;

import java.time.LocalDate;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NlpEndpoints {

    private NlpEndpoints() {
    }

    public static void register(BackendStandIn backend) {
        backend.handle("api/event/", (form, user) -> {
            if (user == null || !user.equals(backend.userOfDeviceToken(form.get("device_token")))) {
                return BackendStandIn.code(-10).put("message", "session expired");
            }
            String message = new JSONObject(form.get("event")).getJSONObject("payload").getString("message");
            String session = form.get("session_key");
            return BackendStandIn.code(0).put("request_id", UUID.randomUUID().toString())
                    .put("session_key", session == null || session.isEmpty() ? UUID.randomUUID().toString() : session)
                    .put("asr", "KIKI").put("directives", directives(message.toLowerCase()));
        });
    }

    private static JSONArray directives(String m) throws Exception {
        JSONArray out = new JSONArray();
        Matcher number = Pattern.compile("\\d+").matcher(m);
        int n = number.find() ? Integer.parseInt(number.group()) : 0;
        int n2 = number.find() ? Integer.parseInt(number.group()) : 0;
        String rest = m.replaceFirst("^\\D*?\\b(to|open|play)\\b\\s*", "").trim();
        LocalDate day = LocalDate.now().plusDays(1);
        JSONObject date = new JSONObject().put("day", day.getDayOfMonth()).put("month", day.getMonthValue())
                .put("year", day.getYear()).put("hour", n).put("minute", n2);
        if (m.contains("timer")) {
            add(out, "timer", new JSONObject().put("duration", n * 60));
        } else if (m.contains("alarm")) {
            add(out, "alarm", date);
        } else if (m.contains("remind")) {
            add(out, "reminder", date.put("task", m.replaceFirst(".*\\bto\\b\\s*", "")));
        } else if (m.contains("directions")) {
            add(out, "map", new JSONObject().put("direction_link",
                    "https://www.google.com/maps/dir/?api=1&destination=" + rest.replace(' ', '+')));
        } else if (m.contains("volume")) {
            add(out, "volume", new JSONObject().put("command", m.contains("up") ? "up" : m.contains("down") ? "down" : "set")
                    .put("percent", n));
        } else if (m.startsWith("next song")) {
            add(out, "music_control_next", new JSONObject());
        } else if (m.startsWith("what is playing")) {
            add(out, "music_ask_current", new JSONObject());
        } else if (m.startsWith("play")) {
            add(out, "music_song", new JSONObject().put("link", "song/" + rest.replace(' ', '-') + ".html")
                    .put("type", "song"));
        } else if (m.startsWith("open")) {
            add(out, "app_action", new JSONObject().put("app_type", "").put("array_package", new JSONArray().put(rest)));
        } else if (m.startsWith("camera")) {
            add(out, "zcamera", new JSONObject().put("direction", m.substring(m.lastIndexOf(' ') + 1)));
        } else if (m.endsWith("?")) {
            add(out, "message_input", new JSONObject().put("speech_text", "What do you mean by " + m));
        } else {
            add(out, "display", new JSONObject().put("text", m));
            add(out, "speech", new JSONObject().put("speech_text", "You said " + m));
        }
        return out;
    }

    private static void add(JSONArray out, String type, JSONObject payload) throws Exception {
        out.put(new JSONObject().put("id", String.valueOf(out.length())).put("type", type).put("payload", payload));
    }
}
