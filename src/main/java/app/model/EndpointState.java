/*
 * Wraps one endpoint's reported properties, keyed by property name, together with a timestamp.
 * Each getter looks up a fixed key and returns the property's value only if it has the expected
 * type. A missing key, a null entry and a value of another type all give the same fallback: null,
 * or OnOffState.UNKNOWN for the power state.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

public class EndpointState {
    public final String endpointId;
    public final Map<String, NamedProperty> mapProperties;
    public final long timestamp;

    public boolean connected;
    public int rawStatus;

    public EndpointState(String endpointId,
                         Map<String, ? extends NamedProperty> properties,
                         long timestamp,
                         long eventTimestamp) {
        Intrinsics.checkNotNullParameter(endpointId, "endpointId");
        Intrinsics.checkNotNullParameter(properties, "mapProperties");

        this.endpointId = endpointId;
        // An unchecked cast of the caller's map, stored as is, so later changes to that map show
        // through the getters.
        this.mapProperties = (Map<String, NamedProperty>) properties;
        this.timestamp = timestamp;
    }

    public final AudioPlayerInfo getAudioPlayer() {
        // containsKey alone does not ensure a usable entry, because a key may map to null; the
        // prop != null test covers that case in every getter.
        if (mapProperties.containsKey("audioPlayer")) {
            NamedProperty prop = mapProperties.get("audioPlayer");
            if (prop != null && prop.value instanceof AudioPlayerInfo) {
                return (AudioPlayerInfo) prop.value;
            }
        }
        return null;
    }

    public final AVSConnectionState getAvsConnectionState() {
        if (mapProperties.containsKey("avsConnectionState")) {
            NamedProperty prop = mapProperties.get("avsConnectionState");
            if (prop != null && prop.value instanceof AVSConnectionState) {
                return (AVSConnectionState) prop.value;
            }
        }
        return null;
    }

    public final SupportedColor getColor() {
        if (mapProperties.containsKey("color")) {
            NamedProperty prop = mapProperties.get("color");
            if (prop != null && prop.value instanceof SupportedColor) {
                return (SupportedColor) prop.value;
            }
        }
        return null;
    }

    public final AvsConnectionState2 getNightModeState() {
        if (mapProperties.containsKey("nightModeState")) {
            NamedProperty prop = mapProperties.get("nightModeState");
            if (prop != null && prop.value instanceof AvsConnectionState2) {
                return (AvsConnectionState2) prop.value;
            }
        }
        return null;
    }

    public final OnOffState getPowerState() {
        if (mapProperties.containsKey("powerState")) {
            NamedProperty prop = mapProperties.get("powerState");
            if (prop != null && prop.value instanceof SupportedPowerState) {
                // Unwraps one level: the stored SupportedPowerState holds the OnOffState in its
                // own value field.
                return ((SupportedPowerState) prop.value).value;
            }
        }
        // This getter never returns null, unlike the others.
        return OnOffState.UNKNOWN;
    }

    public final SupportedTemperatureKelvin getColorTemperatureInKelvin() {
        if (mapProperties.containsKey("colorTemperatureInKelvin")) {
            NamedProperty prop = mapProperties.get("colorTemperatureInKelvin");
            if (prop != null && prop.value instanceof SupportedTemperatureKelvin) {
                return (SupportedTemperatureKelvin) prop.value;
            }
        }
        return null;
    }
}
