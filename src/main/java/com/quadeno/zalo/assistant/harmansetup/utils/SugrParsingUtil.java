/*
 * Loads AppConfig.xml from assets, turns its flat child elements into a JSON object and lets Gson
 * map that onto AppConfig. It also reads a "result" code from a device response. Any failure on
 * the XML path ends in null, with the asset stream closed.
 */
package com.quadeno.zalo.assistant.harmansetup.utils;

import android.content.Context;
import android.util.Xml;

import com.quadeno.zalo.assistant.harmansetup.model.AppConfig;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;

public class SugrParsingUtil {

    public static AppConfig parseAppConfig(Context context) {
        XmlPullParser xml;
        StringBuilder config;
        int e;
        InputStream inXml = null;
        try {
            // Parse AppConfig
            xml = Xml.newPullParser();
            inXml = context.getAssets().open("AppConfig.xml");
            xml.setInput(inXml, "UTF-8");
            config = new StringBuilder();
            config.append("{");
            // Setup is kept apart so that a missing asset or a parser error returns null after
            // closing whatever was opened.
            e = xml.getEventType();
        } catch (Exception ex) {
            ex.printStackTrace();
            closeQuietly(inXml);
            return null;
        }
        try {
            while (true) {
                try {
                    if (e == XmlPullParser.END_DOCUMENT) {
                        // parse json
                        config.append("}");
                        return new Gson().fromJson(config.toString(), AppConfig.class);
                    }
                    // Each element other than the root Config becomes one string entry:
                    // <Config><host>a</host><port>80</port></Config> yields
                    // {"host":"a","port":"80"}. nextText needs text-only content, so a nested
                    // element throws and the whole parse returns null.
                    if (e == XmlPullParser.START_TAG && !xml.getName().equals("Config")) {
                        // A comma goes before every entry except the first; the first is detected
                        // by the buffer still being just "{".
                        if (!config.toString().equals("{")) {
                            config.append(",");
                        }
                        config.append("\"").append(xml.getName()).append("\":\"").append(xml.nextText()).append("\"");
                    }
                } catch (Exception ex) {
                    return null;
                }
                // Errors from advancing the parser go to the outer catch, which logs them and
                // falls through to null; finally closes the stream either way.
                e = xml.next();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(inXml);
        }
        return null;
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Decodes the bytes with the default charset and returns true only when "result" is present
     * and reads as 0 (getInt also accepts the string "0"). A missing key or invalid JSON gives
     * false. A null array throws, because only JSONException is caught.
     */
    public static boolean parsingResult(byte[] data) {
        boolean result = false;
        try {
            JSONObject jObjectContent = new JSONObject(new String(data));
            if (jObjectContent.has("result")) {
                int resultMunoApReceived = jObjectContent.getInt("result");
                if (resultMunoApReceived == 0) {
                    result = true;
                }
            }
        } catch (JSONException e) {

        }
        return result;
    }

}
