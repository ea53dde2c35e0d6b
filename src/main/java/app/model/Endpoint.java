/*
 * Models one smart-home endpoint: its id, editable name, categories and capabilities, plus status,
 * note and location fields. The capability helpers scan the capability list for a given interface
 * name. getDeviceType combines them with the category list in a fixed order of checks to pick one
 * DeviceType. Printing shows the endpoint id alone.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import java.util.List;

public class Endpoint {
    public final String endpointId;
    public String friendlyName;
    public final List<DeviceCategory> listCategory;
    public final List<AlexaCapability> listCapability;
    public String deviceStatus;
    public String lastState;
    public String note;
    public String description;
    /**
     * Set by DeviceJsonParser after construction: manufacturer is "" when absent, the ids are "-1"
     * for unlinked endpoints, and rawString is the device JSON with both ids written in.
     */
    public String manufacturer = "";
    public String structureId;
    public String roomId;
    public String rawString;

    public Endpoint(String endpointId, String friendlyName, List<DeviceCategory> listCategory, List<AlexaCapability> listCapability) {
        Intrinsics.checkNotNullParameter(endpointId, "endpointId");
        Intrinsics.checkNotNullParameter(friendlyName, "friendlyName");
        Intrinsics.checkNotNullParameter(listCategory, "listCategory");
        Intrinsics.checkNotNullParameter(listCapability, "listCapability");
        this.endpointId = endpointId;
        this.friendlyName = friendlyName;
        this.listCategory = listCategory;
        this.listCapability = listCapability;
        // A new endpoint starts with "-1" as status and last state, and with an empty note and
        // description, until something assigns them.
        this.deviceStatus = "-1";
        this.lastState = "-1";
        this.note = "";
        this.description = "";
    }

    public String getEndpointId() {
        return this.endpointId;
    }

    public String getFriendlyName() {
        return this.friendlyName;
    }

    public List<AlexaCapability> getCapabilities() {
        return this.listCapability;
    }

    /**
     * A linear scan that returns on the first capability with a matching interface name; an empty
     * capability list gives false. The power and color-temperature checks below work the same way.
     */
    public final boolean hasColorCapability() {
        Iterator<AlexaCapability> iterator = getCapabilities().iterator();
        while (iterator.hasNext()) {
            if (Intrinsics.areEqual(iterator.next().alexaInterface, "Alexa.ColorController")) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasColorTemperatureCapability() {
        Iterator<AlexaCapability> iterator = getCapabilities().iterator();
        while (iterator.hasNext()) {
            if (Intrinsics.areEqual(iterator.next().alexaInterface, "Alexa.ColorTemperatureController")) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasPowerCapability() {
        Iterator<AlexaCapability> iterator = getCapabilities().iterator();
        while (iterator.hasNext()) {
            if (Intrinsics.areEqual(iterator.next().alexaInterface, "Alexa.PowerController")) {
                return true;
            }
        }
        return false;
    }

    public final boolean isSceneTrigger() {
        return this.listCategory.contains(DeviceCategory.SCENE_TRIGGER);
    }

    /**
     * Returns the supported range of the first power-level capability, or null when there is none.
     * It can also be null when that capability's configuration has no range.
     */
    public final SupportedRange getPowerLevel() {
        Iterator<AlexaCapability> iterator = getCapabilities().iterator();
        while (iterator.hasNext()) {
            AlexaCapability alexaCapability = iterator.next();
            if (Intrinsics.areEqual(alexaCapability.alexaInterface, "Alexa.PowerLevelController")) {
                return alexaCapability.configuration.supportedRange;
            }
        }
        return null;
    }

    // true while the sample is less than 5 seconds old, or when no sample time is set
    public final boolean isRecent(long timeOfSample) {
        // timeOfSample is in epoch milliseconds: a sample taken at T, checked at T + 4999, gives
        // true, and checked at T + 5000 gives false.
        return System.currentTimeMillis() < timeOfSample + 5000 || timeOfSample == 0;
    }

    /**
     * The checks run in order and the first match wins. The order is: DeviceEndpoint subclass,
     * then scene trigger, then OTHER when there is neither power nor percentage control, then FAN,
     * dimmable lights, RGB, curtain and thermostat, with SWITCH as the fallback. For example, a
     * LIGHT with power, brightness and color temperature but no color gives TEMPERATURE_LIGHT.
     */
    public final DeviceType getDeviceType() {
        if (this instanceof DeviceEndpoint) {
            return DeviceType.SPEAKER;
        }
        if (isSceneTrigger()) {
            return DeviceType.SCENE;
        }
        boolean hasPower = hasPowerCapability();
        DeviceCategory deviceCategory = DeviceCategory.LIGHT;
        if (!hasPower) {
            boolean hasPercentage = false;
            Iterator<AlexaCapability> iterator = getCapabilities().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    if (Intrinsics.areEqual(iterator.next().alexaInterface, "Alexa.PercentageController")) {
                        hasPercentage = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!hasPercentage) {
                return DeviceType.OTHER;
            }
        }
        // Reached only with power or percentage control, so a fan category without either has
        // already returned OTHER.
        if (this.listCategory.contains(DeviceCategory.FAN)) {
            return DeviceType.FAN;
        }
        if (this.listCategory.contains(deviceCategory)) {
            boolean hasBrightness = false;
            Iterator<AlexaCapability> iterator = getCapabilities().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    if (Intrinsics.areEqual(iterator.next().alexaInterface, "Alexa.BrightnessController")) {
                        hasBrightness = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (hasBrightness) {
                return hasColorCapability() ? hasColorTemperatureCapability() ? DeviceType.RGB_TEMPERATURE_LIGHT : DeviceType.RGB_LIGHT : hasColorTemperatureCapability() ? DeviceType.TEMPERATURE_LIGHT : DeviceType.NORMAL_LIGHT;
            }
        }
        // A LIGHT with color but no brightness controller lands here as RGB. A LIGHT with neither
        // falls through to SWITCH, unless it also has the curtain or thermostat category.
        return (this.listCategory.contains(deviceCategory) && hasColorCapability()) ? DeviceType.RGB : this.listCategory.contains(DeviceCategory.CURTAIN) ? DeviceType.CURTAIN : this.listCategory.contains(DeviceCategory.THERMOSTAT) ? DeviceType.THERMOSTAT : DeviceType.SWITCH;
    }

    @Override
    public String toString() {
        return getEndpointId();
    }
}
