/*
 * Builds the JSON command objects sent to the device, each keyed by "op" naming the operation. The
 * Wi-Fi setup command carries the SSID and password; the others carry only the op or a fixed
 * result value.
 */
package com.quadeno.zalo.assistant.harmansetup.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonManager {

    /**
     * With Android's org.json, putting a null ssid or psk removes that key rather than writing
     * null, so the command then lacks the field.
     */
    public static JSONObject encodeSetupWiFiWithSSid(String ssid, String psk) {
        JSONObject contentJson = new JSONObject();
        try {
            contentJson.put("op", "muno.setup_wifi");
            contentJson.put("ssid", ssid);
            contentJson.put("psk", psk);
        } catch (JSONException e) {
        }
        return contentJson;
    }

    public static JSONObject askDeviceApResult() {
        JSONObject contentJson = new JSONObject();
        try {
            contentJson.put("op", "muno.setup_wifi_result_ack");
            contentJson.put("result", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contentJson;
    }

    public static JSONObject munoInfo() {
        JSONObject contentJson = new JSONObject();
        try {
            contentJson.put("op", "muno.info");
        } catch (JSONException e) {
        }
        return contentJson;
    }

    public static JSONObject alexaUserInfo() {
        JSONObject contentJson = new JSONObject();
        try {
            contentJson.put("op", "alexa.userinfo");
        } catch (JSONException e) {
        }
        return contentJson;
    }

}
