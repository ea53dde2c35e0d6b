/*
 * Holds four device settings read from a JSON object. Each key that is absent or of the wrong type
 * falls back to false or 0, and AvsConnectionState2 writes the same four keys back out.
 */
package app.model;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class AvsConfig {
    public boolean microphone;

    public AvsConfig(JSONObject json) {

        Intrinsics.checkNotNullParameter(json, "json");
        this.microphone = json.optBoolean("microphone", false);
        this.doNotDisturb = json.optBoolean("doNotDisturb", false);
        this.volume = json.optInt("volume", 0);
        this.enabled = json.optBoolean("enabled", false);
    }

    public boolean doNotDisturb;
    public int volume;
    public boolean enabled;

}
