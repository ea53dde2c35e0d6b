/*
 * Supplies session settings, reading the last ASR and NLU names and a southern-voice flag from a
 * PreferenceStore once, in the constructor. The other values start at fixed defaults: empty device
 * id, location (-1, -1), platform "unknown" and protocol version "2". The fields are public and
 * mutable, and the getters return them directly.
 */
package app.jalretra.action;

import app.voice.service.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultSessionInfo implements SessionInfo {
    public String asrName;
    public String deviceId = "";
    public KikiLocation location = new KikiLocation(-1.0f, -1.0f);
    public final PreferenceStore keyValueDB;
    public String nluName;
    public String platform = "unknown";
    public String protocolVersion = "2";
    /**
     * The constructor always replaces this "3" with "5" or "11".
     */
    public String voiceCode = "3";

    public DefaultSessionInfo(PreferenceStore keyValueDBService) {
        Intrinsics.checkNotNullParameter(keyValueDBService, "keyValueDBService");
        this.keyValueDB = keyValueDBService;
        // Falls back to "KIKI" and "hybrid_nlu" when nothing is stored; the values are read only
        // once, so later store changes are not seen here.
        this.asrName = keyValueDBService.getString("last_asr_name_key", "KIKI");
        this.nluName = this.keyValueDB.getString("last_nlu_name_key", "hybrid_nlu");
        // Local lambda that reads the southern-voice flag, which defaults to true when the key is
        // unset.
        class VoiceSouthFlag extends Lambda<Boolean> implements kotlin.jvm.functions.Function0<Boolean> {
            public VoiceSouthFlag() {
                super(0);
            }

            @Override
            public final Boolean invoke() {
                return DefaultSessionInfo.this.keyValueDB.getBoolean("tts_voice_south_key", true);
            }
        }
        // The voice code follows the southern-voice preference.
        if (((Boolean) new VoiceSouthFlag().invoke()).booleanValue()) {
            // True, including when the key is missing, selects "5".
            this.voiceCode = "5";
        } else {
            // Only an explicit false selects "11".
            this.voiceCode = "11";
        }
    }

    @Override
    public String getAsrName() {
        return this.asrName;
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public String getNluName() {
        return this.nluName;
    }

    @Override
    public KikiLocation getLocation() {
        return this.location;
    }

    @Override
    public String getPlatform() {
        return this.platform;
    }

    @Override
    public String getProtocolVersion() {
        return this.protocolVersion;
    }

    @Override
    public String getVoiceCode() {
        return this.voiceCode;
    }
}
