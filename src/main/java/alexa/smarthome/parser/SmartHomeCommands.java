/*
 * Builds smart-home control commands as JSON strings: each builder fills a request with namespace,
 * name, params and endpoint, then buildControlMessage wraps it in an outer message that has an id,
 * the type "message" and a payload holding the request under "smarthome_control".
 */
package alexa.smarthome.parser;

import app.helpers.Utils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmartHomeCommands {

    public static final String buildPercentageDirective(String endpointId, int percentage) throws JSONException {
        JSONObject jsRequest = new JSONObject();
        jsRequest.put("namespace", "Alexa.PercentageController");
        jsRequest.put("name", "set_percentage");
        JSONObject jsParams = new JSONObject();
        // Clamps the value into 0..100, so -5 is sent as 0 and 150 is sent as 100.
        if (percentage < 0) {
            jsParams.put("percentage", 0);
        } else if (percentage > 100) {
            jsParams.put("percentage", 100);
        } else {
            jsParams.put("percentage", percentage);
        }
        jsRequest.put("params", jsParams);
        jsRequest.put("endpoint", endpointId);
        return buildControlMessage(endpointId, jsRequest);
    }

    public static final String buildPowerLevelDirective(String endpointId, int powerLevel) throws JSONException {
        JSONObject jsRequest = new JSONObject();
        jsRequest.put("namespace", "Alexa.PowerLevelController");
        jsRequest.put("name", "set_power_level");
        JSONObject jsParams = new JSONObject();
        // The int is boxed as a Float, so a level of 7 is sent as 7.0.
        jsParams.put("powerLevel", Float.valueOf(powerLevel));
        jsRequest.put("params", jsParams);
        jsRequest.put("endpoint", endpointId);
        return buildControlMessage(endpointId, jsRequest);
    }

    public static final String buildControlMessage(String endpointId, JSONObject jsRequest) throws JSONException {
        JSONObject jsMessage = new JSONObject();
        // Fills "id" and "type" on the outer message and returns a fresh object for the payload
        JSONObject jsonObject = Utils2.putTwoEntries(jsMessage, "id", Utils2.concatWithCharLong("ctrl-", endpointId, '-', System.currentTimeMillis()), "type", "message");
        // For endpoint "lamp" at millisecond 12345 the result is
        // {"id":"ctrl-lamp-12345","type":"message","payload":{"smarthome_control":{...}}}; two
        // calls for the same endpoint within one millisecond get the same id.
        jsonObject.put("smarthome_control", jsRequest);
        // The last argument is only the text for the not-null check in putAndToString and never
        // appears in the JSON.
        String jsPayload = Utils2.putAndToString(jsMessage, "payload", jsonObject, "jsRequest.toString()");

        return jsPayload;
    }
}
