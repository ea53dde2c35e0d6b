/*
 * Turns JSON into device-model objects: structures with rooms, zones, devices, home controllers
 * and scenes, plus capability descriptions, live property states, skill info and home-screen
 * section cards. Discovery parsing calls parseStructure, which calls parseHomeControllers,
 * parseDevices and parseRoom; these reach parseDevice or parseHomeController, then parseCapability
 * and parseProperty. Every device, controller and scene parsed along the way is stored by id in a
 * caller-supplied map, and every room in a second map, so the maps act as a shared index. Device
 * parsing writes structure_id and room_id into each device's JSON before serializing it to
 * rawString, which parseDeviceText and parseHomeControllerText later read back. The *Text entry
 * points return null on any failure, while the JSONObject entry points throw.
 */
package alexa.smarthome.parser;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.quadeno.zalo.assistant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.model.TemperatureUnit;
import app.model.ActivationState;
import app.model.ThermostatMode;
import app.model.TypedCard;
import app.model.WhatNew;
import app.model.WhatNewDetail;
import app.model.SkillDetailInfo;
import app.model.ProductCategory;
import app.model.SkillInfo;
import app.model.ZoneLocation;
import app.model.LocationInfo;
import app.model.LocationType;
import app.model.SpeakerInfo;
import app.model.NamedProperty;
import app.model.DeviceStructure;
import app.model.SupportedBrightness;
import app.model.SupportedColor;
import app.model.SupportedPercentage;
import app.model.SupportedPowerLevel;
import app.model.SupportedPowerState;
import app.model.SupportedRange;
import app.model.AvsConnectionState2;
import app.model.SupportedSceneState;
import app.model.SupportedSwingMode;
import app.model.PlaybackState;
import app.model.SupportedTemperature;
import app.model.OnOffState;
import app.model.SupportedTemperatureKelvin;
import app.model.TimedSetting;
import app.model.SupportedThermostatMode;
import app.model.Room2;
import app.model.AutoOrNo;
import app.model.AddressLocationInfo;
import app.model.AlexaCapability;
import app.model.AudioPlayerInfo;
import app.model.AVSConnectionState;
import app.model.CapabilityConfiguration;
import app.model.CapabilitySupport;
import app.model.CityLocationInfo;
import app.model.DeviceCategory;
import app.model.Discovery;
import app.model.Endpoint;
import app.model.EndpointState;
import app.model.HomeController;
import app.model.HomeControllerContainer;
import app.model.Intro;
import app.model.IntroDetail;
import app.model.RepeatMode;


import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceJsonParser {
    /**
     * Single instance of a class whose methods are all static. It is only passed to
     * parseDevices$default, which calls the static parseDevices through it.
     */
    public static final DeviceJsonParser INSTANCE = new DeviceJsonParser();
    /**
     * Items are the same endpoint by endpointId; their contents are the same while the device JSON,
     * name and status fields are unchanged.
     */
    public static final DiffUtil.ItemCallback<Endpoint> DEVICE_DIFF_CALLBACK = new DiffUtil.ItemCallback<Endpoint>() {
        @Override
        public boolean areContentsTheSame(Endpoint oldItem, Endpoint newItem) {
            // rawString holds the structure_id and room_id written in by parseDevice or
            // parseHomeController. A device that moves to another room or structure therefore
            // compares as changed content, even when its name and status are unchanged.
            return Objects.equals(oldItem.rawString, newItem.rawString) && Objects.equals(oldItem.getFriendlyName(), newItem.getFriendlyName())
                    && Objects.equals(oldItem.deviceStatus, newItem.deviceStatus) && Objects.equals(oldItem.lastState, newItem.lastState);
        }

        @Override
        public boolean areItemsTheSame(Endpoint oldItem, Endpoint newItem) {
            // Identity is the endpoint id alone. Two null ids count as the same item, because
            // Objects.equals treats null as equal to null.
            return Objects.equals(oldItem.getEndpointId(), newItem.getEndpointId());
        }

    };

    public static Room2 parseRoomText(String jsonText, String structureId) {
        // Empty or null text gives null without parsing. A parse failure below also gives null,
        // because the catch discards the exception.
        if (TextUtils.isEmpty(jsonText)) return null;
        Room2 room = null;
        try {
            // A throwaway map receives the room's devices, so they reach the caller only through
            // the returned Room2. No index the caller holds is updated.
            room = parseRoom(new JSONObject(jsonText), new HashMap<>(), structureId);
        } catch (Exception e) {
        }
        return room;
    }

    public static DeviceStructure parseStructureText(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) return null;
        DeviceStructure deviceStructure = null;
        try {
            // Both index maps are fresh and discarded afterwards. Devices and rooms from this
            // structure reach the caller only through the returned DeviceStructure.
            deviceStructure = parseStructure(new JSONObject(jsonText), new HashMap<>(), new HashMap<>());

        } catch (Exception e) {

        }
        return deviceStructure;
    }

    /**
     * Returns the default when the key is missing, explicitly null, or not convertible. org.json's
     * getDouble also accepts numeric strings, so "12.5" yields 12.5f, while "abc" throws inside
     * and yields the default. The double is narrowed to float, so a value beyond float range
     * becomes infinity.
     */
    public static float optFloat(JSONObject jsonObject, String key, float defaultValue) {
        if (!jsonObject.has(key) || jsonObject.isNull(key)) return defaultValue;
        double d;
        try {
            d = jsonObject.getDouble(key);
        } catch (Exception e) {
            return defaultValue;
        }
        return (float) d;

    }

    /**
     * Capabilities are parsed before anything else. A JSONException from any one of them aborts
     * the whole device, unlike parseHomeController, which skips a failing capability.
     */
    public static Endpoint parseDevice(JSONObject jsonDevice, String structureId, String roomId) throws JSONException {
        List<AlexaCapability> capabilities = new ArrayList<>();
        if (jsonDevice.has("capabilities")) {
            JSONArray jsCapabilities = jsonDevice.getJSONArray("capabilities");
            int size = jsCapabilities.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsCapabilities.getJSONObject(i);
                AlexaCapability capability = parseCapability(jsonObject);
                // parseCapability returns null for any entry whose type is not AlexaInterface, so
                // those entries are left out of the list.
                if (capability != null) capabilities.add(capability);

            }

        }
        // endpoint_id, friendly_name and categories are required; each getter throws JSONException
        // when its key is missing.
        String endpointId = jsonDevice.getString("endpoint_id");
        String friendlyName = jsonDevice.getString("friendly_name");
        JSONArray jaCategories = jsonDevice.getJSONArray("categories");
        List<DeviceCategory> categories = parseCategories(jaCategories);
        Endpoint deviceEndpoint = new Endpoint(endpointId, friendlyName, categories, capabilities);
        // manufacturer is optional and becomes an empty string when absent.
        String manufacture = jsonDevice.optString("manufacturer", "");
        deviceEndpoint.manufacturer = manufacture;
        deviceEndpoint.structureId = structureId;
        deviceEndpoint.roomId = roomId;
        // Writing the ids mutates the caller's JSON object. It happens before toString so that
        // rawString holds them, and parseDeviceText reads them back from there. Example:
        // structureId "s1" and roomId "-1" give a rawString containing "structure_id":"s1" and
        // "room_id":"-1".
        jsonDevice.put("structure_id", structureId);
        jsonDevice.put("room_id", roomId);
        String rawString = jsonDevice.toString();
        deviceEndpoint.rawString = rawString;
        return deviceEndpoint;

    }

    /**
     * Only entries whose type is AlexaInterface produce a capability; any other type, or a missing
     * type, returns null. Three shapes are built: properties with configuration, properties alone,
     * or neither. A configuration without properties is ignored. version defaults to -1 when
     * absent.
     */
    public static AlexaCapability parseCapability(JSONObject jsonCapability) throws JSONException {
        AlexaCapability alexaCapability = null;
        String type = jsonCapability.optString("type", "");
        if (Objects.equals(type, "AlexaInterface")) {
            CapabilitySupport capabilitySupport;
            CapabilityConfiguration capabilityConfiguration;
            String interfaceType = jsonCapability.optString("interface", "");
            int version = jsonCapability.optInt("version", -1);
            if (jsonCapability.has("properties")) {
                if (jsonCapability.has("configuration")) {
                    JSONObject jsConfiguration = jsonCapability.getJSONObject("configuration");
                    boolean isOrdered = jsConfiguration.optBoolean("ordered", false);
                    SupportedRange supportedRange;
                    try {
                        // A missing supportedRange object throws here, which leaves the range
                        // null. When the object exists, missing bounds default to minimum 0,
                        // maximum 100 and precision 1.
                        JSONObject jsRange = jsConfiguration.getJSONObject("supportedRange");
                        float minimumValue = optFloat(jsRange, "minimumValue", 0.0f);
                        float maximumValue = optFloat(jsRange, "maximumValue", 100.0f);
                        supportedRange = new SupportedRange(minimumValue, maximumValue, optFloat(jsRange, "precision", 1.0f));
                    } catch (Exception e) {
                        supportedRange = null;
                    }

                    ArrayList supportedModes;
                    try {
                        // Any failure in this loop replaces the whole list with an empty one,
                        // instead of keeping the modes read so far; an unknown mode string
                        // rejected by ThermostatMode.valueOf is one such failure. Example: a valid
                        // mode followed by an unknown one gives an empty list, not a one-element
                        // list.
                        if (jsConfiguration.has("supportedModes")) {
                            JSONArray jsModes = jsConfiguration.getJSONArray("supportedModes");
                            supportedModes = new ArrayList();
                            int size = jsModes.length();
                            for (int i = 0; i < size; i++) {
                                String mode = jsModes.getJSONObject(i).getString("value");
                                supportedModes.add(ThermostatMode.valueOf(mode));

                            }

                        } else {
                            supportedModes = new ArrayList();

                        }
                    } catch (Exception e2) {
                        supportedModes = new ArrayList();
                    }

                    ArrayList supportedSwingModes;
                    try {
                        // Swing modes follow the same all-or-nothing rule, with each value checked
                        // by AutoOrNo.valueOf.
                        if (jsConfiguration.has("supportedSwingModes")) {
                            JSONArray jsSwingMode = jsConfiguration.getJSONArray("supportedSwingModes");
                            supportedSwingModes = new ArrayList();
                            int size1 = jsSwingMode.length();
                            for (int i = 0; i < size1; i++) {
                                String mode = jsSwingMode.getJSONObject(i).getString("value");
                                supportedSwingModes.add(AutoOrNo.valueOf(mode));

                            }

                        } else {
                            supportedSwingModes = new ArrayList();
                        }
                    } catch (Exception e3) {
                        supportedSwingModes = new ArrayList();
                    }

                    // properties is read after the configuration. A malformed properties value
                    // therefore still throws and aborts this capability, even when the
                    // configuration parsed.
                    JSONObject jsProperty = jsonCapability.getJSONObject("properties");
                    capabilitySupport = parseCapabilityProperties(jsProperty);
                    capabilityConfiguration = new CapabilityConfiguration(isOrdered, supportedModes, supportedSwingModes, null, null, supportedRange, 24);
                    alexaCapability = new AlexaCapability(interfaceType, version, capabilitySupport, capabilityConfiguration);
                } else {
                    JSONObject jsProperty2 = jsonCapability.getJSONObject("properties");
                    capabilitySupport = parseCapabilityProperties(jsProperty2);
                    alexaCapability = new AlexaCapability(interfaceType, version, capabilitySupport, null, 8);
                }
            } else {
                // An interface with no properties still yields a capability, carrying only its
                // interface name and version.
                alexaCapability = new AlexaCapability(interfaceType, version, null, null, 12);
            }

        }
        return alexaCapability;

    }

    /**
     * Both flags default to false when absent. Each supported entry goes through parseProperty,
     * and entries it returns null for are dropped; a speaker or audioPlayer entry without a value
     * is one such case. Without a supported array the property list is empty rather than null.
     */
    public static CapabilitySupport parseCapabilityProperties(JSONObject jsonProperty) throws JSONException {
        CapabilitySupport capabilitySupport;
        boolean reported = jsonProperty.optBoolean("proactivelyReported", false);
        boolean retrievable = jsonProperty.optBoolean("retrievable", false);
        if (jsonProperty.has("supported")) {
            JSONArray jsProperties = jsonProperty.getJSONArray("supported");
            ArrayList<TimedSetting> properties = new ArrayList<>();
            int size = jsProperties.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsProperties.getJSONObject(i);
                TimedSetting timedSetting = parseProperty(jsonObject);
                if (timedSetting != null) properties.add(timedSetting);

            }

            capabilitySupport = new CapabilitySupport(properties, reported, retrievable);

        } else {
            ArrayList<TimedSetting> properties = new ArrayList<>();
            capabilitySupport = new CapabilitySupport(properties, reported, retrievable);
        }

        return capabilitySupport;

    }

    /**
     * Dispatches on String.hashCode of the name, then confirms with equals. A name that shares a
     * hash with a known one falls through to the final null, as does an unknown or missing name.
     * timeOfSample defaults to 0 when absent.
     */
    public static TimedSetting parseProperty(JSONObject jsonObject) throws JSONException {
        long timeOfSample = jsonObject.optLong("timeOfSample", 0L);
        String type = jsonObject.optString("name", "");
        if (type != null) {
            switch (type.hashCode()) {
                case -2008522753:
                    if (type.equals("speaker")) {
                        // Without a value object, or if building the info fails, the speaker entry
                        // yields null, and callers skip it.
                        if (jsonObject.has("value")) {
                            JSONObject jsSpeaker = jsonObject.getJSONObject("value");
                            try {
                                int volumnLevel = jsSpeaker.optInt("volume", 0);
                                boolean isMute = jsSpeaker.optBoolean("muted", false);
                                return new SpeakerInfo(volumnLevel, isMute, timeOfSample);

                            } catch (Exception e) {
                            }

                        }
                        return null;
                    }
                    break;

                case -921832806:
                    if (type.equals("percentage")) {
                        // A missing value becomes -1, so an absent percentage shows as -1 and not
                        // as 0.
                        int value = jsonObject.optInt("value", -1);
                        return new SupportedPercentage(value, timeOfSample);
                    }
                    break;

                case -308128363:
                    if (type.equals("avsConnectionState")) {
                        // A missing or non-boolean value reads as false.
                        return new AVSConnectionState(jsonObject.optBoolean("value", false), timeOfSample);
                    }
                    break;

                case -160974049:
                    if (type.equals("targetSetpoint")) {
                        // Both the outer value object and its inner value must exist. An unknown
                        // scale makes TemperatureUnit.valueOf throw, and the exception is caught
                        // here. Every miss ends in the fallback object below, so this case never
                        // returns null.
                        if (jsonObject.has("value")) {
                            JSONObject jsValue = jsonObject.getJSONObject("value");
                            if (jsValue.has("value")) {
                                try {
                                    float temperature = optFloat(jsValue, "value", -1.0f);
                                    // scale defaults to CELSIUS, so a setpoint given without a
                                    // scale is read as Celsius.
                                    String unit = jsValue.optString("scale", "CELSIUS");
                                    TemperatureUnit temperatureUnit = TemperatureUnit.valueOf(unit);

                                    return new SupportedTemperature(temperature, temperatureUnit, timeOfSample);
                                } catch (Exception e2) {
                                }

                            }
                        }
                        return new SupportedTemperature(0.0f, null, timeOfSample, 3);
                    }
                    break;

                case 94842723:
                    if (type.equals("color")) {
                        SupportedColor color;
                        // When a value object exists, each missing hue, saturation or brightness
                        // defaults to -1 and a missing hex value to an empty string. With no value
                        // object at all, the fallback color is built instead.
                        if (jsonObject.has("value")) {
                            JSONObject jsColor = jsonObject.getJSONObject("value");
                            float hue = optFloat(jsColor, "hue", -1.0f);
                            float saturation = optFloat(jsColor, "saturation", -1.0f);
                            float brightness = optFloat(jsColor, "brightness", -1.0f);
                            String hexValue = jsColor.optString("hexValue", "");
                            color = new SupportedColor(hue, saturation, brightness, hexValue, timeOfSample);
                        } else {
                            color = new SupportedColor(0.0f, 0.0f, 0.0f, null, timeOfSample, 15);
                        }
                        return color;
                    }
                    break;

                case 348547671:
                    if (type.equals("audioPlayer")) {
                        // Player info is built only when a value object is present; otherwise null
                        // is returned.
                        if (jsonObject.has("value")) {
                            JSONObject jsPlayer = jsonObject.getJSONObject("value");
                                String songName;
                                String artist;
                                String thumbUrl;
                                int duration = 0;
                                // If current_playing is not an object, getJSONObject throws. All
                                // three text fields then fall back to empty strings, and the
                                // duration stays 0.
                                if (jsPlayer.has("current_playing")) {
                                    try {
                                        JSONObject jsCurrentPlaying = jsPlayer.getJSONObject("current_playing");
                                        songName = jsCurrentPlaying.optString("name", "");
                                        artist = jsCurrentPlaying.optString("artist", "");
                                        thumbUrl = jsCurrentPlaying.optString("thumbnail", "");
                                        // The duration arrives in milliseconds and is kept in
                                        // whole seconds. Integer division truncates, so 90500
                                        // becomes 90.
                                        duration = jsCurrentPlaying.optInt("duration", 0) / 1000;

                                    } catch (JSONException e3) {
                                        songName = "";
                                        artist = "";
                                        thumbUrl = "";
                                    }
                                } else {
                                    songName = "";
                                    artist = "";
                                    thumbUrl = "";
                                }
                                // The offset is also converted to seconds and capped at the
                                // duration. Example: offset 95000 ms and duration 90000 ms give 95
                                // seconds, capped to 90. With no current_playing the duration is
                                // 0, so any offset becomes 0.
                                int offset = jsPlayer.optInt("offsetInMilliseconds", 0) / 1000;

                                if (offset > duration) offset = duration;
                                boolean isShuffle = jsPlayer.optBoolean("shuffle", false);
                                String loopState = jsPlayer.optString("loop_type", RepeatMode.LOOP_OFF.name());
                                // An unknown loop_type or playback_state makes valueOf throw
                                // IllegalArgumentException. Nothing here catches it, so it leaves parseProperty.
                                RepeatMode repeatMode = RepeatMode.valueOf(loopState);
                                String playbackState = jsPlayer.optString("playback_state", PlaybackState.STOPPED.name());
                                PlaybackState state = PlaybackState.valueOf(playbackState);
                                // playlist_size defaults to 1 when absent.
                                int playlistSize = jsPlayer.optInt("playlist_size", 1);
                                return new AudioPlayerInfo(state, songName, artist, thumbUrl, duration, offset, playlistSize, isShuffle, repeatMode, timeOfSample);

                        }
                        return null;
                    }
                    break;

                case 422968703:
                    if (type.equals("powerLevel")) {
                        // A missing power level reads as -1.
                        int powerLevel = jsonObject.optInt("value", -1);
                        return new SupportedPowerLevel(powerLevel, timeOfSample);
                    }
                    break;

                case 429860492:
                    if (type.equals("powerState")) {
                        SupportedPowerState powerState;
                        try {
                            // An absent value reads as NOT_INIT. A value that OnOffState.valueOf
                            // rejects throws and is caught, giving a state with no value instead
                            // of null.
                            String powerValue = jsonObject.optString("value", OnOffState.NOT_INIT.name());
                            powerState = new SupportedPowerState(OnOffState.valueOf(powerValue), timeOfSample);
                        } catch (Exception e5) {
                            powerState = new SupportedPowerState(null, timeOfSample, 1);
                        }
                        return powerState;
                    }
                    break;

                case 637271926:
                    if (type.equals("nightModeState")) {
                        if (jsonObject.has("value")) {
                            // The night-mode value object is kept as its JSON text and not parsed
                            // further. Without a value, the text is empty.
                            String nightMode = jsonObject.getJSONObject("value").toString();
                            return new AvsConnectionState2(nightMode, timeOfSample);
                        }
                        return new AvsConnectionState2("", timeOfSample);
                    }
                    break;

                case 648162385:
                    if (type.equals("brightness")) {
                        // A missing brightness reads as -1.
                        int brightness = jsonObject.optInt("value", -1);
                        return new SupportedBrightness(brightness, timeOfSample);
                    }
                    break;

                case 655953727:
                    if (type.equals("colorTemperatureInKelvin")) {
                        // A missing color temperature reads as -1.
                        int kelvin = jsonObject.optInt("value", -1);
                        return new SupportedTemperatureKelvin(kelvin, timeOfSample);
                    }
                    break;

                case 807440026:
                    if (type.equals("thermostatMode")) {
                        SupportedThermostatMode thermostatMode;
                        // Unlike powerState, a rejected mode is not caught here:
                        // ThermostatMode.valueOf throws out of parseProperty. Without a value key,
                        // the mode is left null.
                        if (jsonObject.has("value")) {
                            String modeValue = jsonObject.optString("value", "UNKNOWN");
                            thermostatMode = new SupportedThermostatMode(ThermostatMode.valueOf(modeValue), timeOfSample);
                        } else {
                            thermostatMode = new SupportedThermostatMode(null, timeOfSample, 1);
                        }
                        return thermostatMode;
                    }
                    break;

                case 1482505665:
                    if (type.equals("swingMode")) {
                        SupportedSwingMode swingMode;
                        // A swing value that AutoOrNo.valueOf rejects likewise throws out of
                        // parseProperty; without a value key, the mode is left null.
                        if (jsonObject.has("value")) {
                            String swingValue = jsonObject.optString("value", "UNKNOWN");
                            swingMode = new SupportedSwingMode(AutoOrNo.valueOf(swingValue), timeOfSample);
                        } else {
                            swingMode = new SupportedSwingMode(null, timeOfSample, 1);
                        }
                        return swingMode;
                    }
                    break;

                case 2069508965:
                    if (type.equals("sceneState")) {
                        SupportedSceneState sceneState;
                        try {
                            // The "unknown" default and any other value pass through
                            // ActivationState.valueOf. A rejection is caught and gives a state
                            // with no value.
                            String sceneValue = jsonObject.optString("value", "unknown");
                            sceneState = new SupportedSceneState(ActivationState.valueOf(sceneValue), timeOfSample);
                        } catch (Exception e6) {
                            sceneState = new SupportedSceneState(null, timeOfSample, 1);
                        }
                        return sceneState;
                    }
                    break;

                default:
                    break;
            }
        }
        // Reached for names with no case, and for hash matches whose equals check fails.
        return null;
    }

    /**
     * Array order is kept. Strings that DeviceCategory.valueOf rejects are skipped silently, so
     * the result can be shorter than the array, or empty.
     */
    public static List<DeviceCategory> parseCategories(JSONArray jsonArray) throws JSONException {
        ArrayList<DeviceCategory> categories = new ArrayList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            String strCategory = jsonArray.getString(i);
            try {
                categories.add(DeviceCategory.valueOf(strCategory));
            } catch (Exception e) {
            }

        }

        return categories;

    }

    /**
     * Each device is both stored in the shared map under its endpointId and appended to the list.
     * A repeated id replaces the earlier map entry, while the list keeps both. The first device
     * that fails aborts the loop with a JSONException, and the map keeps the devices parsed before
     * it.
     */
    public static List<Endpoint> parseDevices(JSONArray jsListDevice, HashMap<String, Endpoint> mapDevides, String structureId, String roomId) throws JSONException {
        List<Endpoint> listDevices = new ArrayList<>();
        int size = jsListDevice.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsDevice = jsListDevice.getJSONObject(i);
            Endpoint device = parseDevice(jsDevice, structureId, roomId);
            mapDevides.put(device.endpointId, device);
            listDevices.add(device);
        }
        return listDevices;

    }

    /**
     * room_id, home_controllers, devices and label are required. Controllers are parsed before
     * devices and then inserted at the front, so the room lists its controllers first, in JSON
     * order, followed by its devices. followed_zones may be absent or null, giving an empty list.
     */
    public static Room2 parseRoom(JSONObject jsRoom, HashMap<String, Endpoint> mapDevice, String structureId) throws JSONException {
        String roomId = jsRoom.getString("room_id");
        JSONArray jsListHomeController = jsRoom.getJSONArray("home_controllers");
        List<Endpoint> listHomeController = parseHomeControllers(jsListHomeController, mapDevice, structureId, roomId);
        JSONArray jsListDevice = jsRoom.getJSONArray("devices");
        List<Endpoint> listDevice = parseDevices(jsListDevice, mapDevice, structureId, roomId);
        listDevice.addAll(0, listHomeController);
        List<String> followZone = new ArrayList<>();
        if (jsRoom.has("followed_zones") && !jsRoom.isNull("followed_zones")) {
            JSONArray jrListZone = jsRoom.getJSONArray("followed_zones");
            int size = jrListZone.length();
            for (int i = 0; i < size; i++) {
                String strZone = jrListZone.getString(i);
                followZone.add(strZone);
            }

        }
        String label = jsRoom.getString("label");
        Locale locale = Locale.getDefault();
        // The label is capitalized using the default locale, so "kitchen" becomes "Kitchen"; the
        // rest of the label is unchanged.
        String roomName = StringsKt.capitalize(label, locale);
        // The room is built with a new, empty scene list.
        ArrayList<Endpoint> scenes = new ArrayList<>();
        String rawString = jsRoom.toString();
        return new Room2(roomId, roomName, structureId, listDevice, followZone, scenes, rawString);
    }

    /**
     * All fields are optional and default to empty strings; nested_rooms may be absent or null.
     * Any exception, such as nested_rooms not being an array, is rethrown unchanged through
     * sneakyThrow. A JSONException can therefore escape even though the method declares none.
     */
    public static ZoneLocation parseZone(JSONObject jsZone) {
        try {
            String zoneId = jsZone.optString("id", "");
            String structureId = jsZone.optString("structure_id", "");
            String label = jsZone.optString("label", "");
            ArrayList<String> listRoom = new ArrayList<>();
            if (jsZone.has("nested_rooms") && !jsZone.isNull("nested_rooms")) {
                JSONArray jsListRoom = jsZone.getJSONArray("nested_rooms");
                int size = jsListRoom.length();
                for (int i = 0; i < size; i++) {
                    String strRoom = jsListRoom.getString(i);
                    listRoom.add(strRoom);
                }

            }

            String rawString = jsZone.toString();
            return new ZoneLocation(zoneId, structureId, label, listRoom, rawString);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Controllers are indexed in the shared map by homeControllerId, not endpointId, and each one
     * is returned as an Endpoint. A failure aborts the loop, and the entries already stored stay
     * in the map.
     */
    public static List<Endpoint> parseHomeControllers(JSONArray jsListHomeController, HashMap<String, Endpoint> mapDevice, String structureId, String roomId) throws JSONException {
        List<Endpoint> listHomeController = new ArrayList<>();
        int size = jsListHomeController.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsListHomeController.getJSONObject(i);
            HomeController device = parseHomeController(jsonObject, structureId, roomId);
            mapDevice.put(device.homeControllerId, device);
            listHomeController.add(device);
        }

        return listHomeController;
    }

    /**
     * There are three outcomes. PROVINCE gives a city location, ADDRESS gives coordinates with an
     * address, and any other type gives null. ADDRESS needs lat, lon and address all present and
     * non-null; if any one is missing, the result is null.
     */
    public static LocationInfo parseLocation(JSONObject $this$genLocation) throws JSONException {
        String type = $this$genLocation.optString("type", "");
        if (!Objects.equals(type, LocationType.PROVINCE.name())) {
            if (Objects.equals($this$genLocation.optString("type", ""), LocationType.ADDRESS.name()) && $this$genLocation.has("lon") && !$this$genLocation.isNull("lon") && $this$genLocation.has("lat") && !$this$genLocation.isNull("lat") && $this$genLocation.has("address") && !$this$genLocation.isNull("address")) {
                double lat = $this$genLocation.getDouble("lat");
                double lon = $this$genLocation.getDouble("lon");
                String address = $this$genLocation.getString("address");
                return new AddressLocationInfo(lat, lon, address);
            }
            return null;
        }
        // For PROVINCE, an address given in the JSON takes precedence over the bundled label.
        // province_id may be missing, in which case it reads as empty.
        String idProvince = $this$genLocation.optString("province_id", "");
        String addressName = $this$genLocation.optString("address", "");
        if (!TextUtils.isEmpty(addressName)) {
            return new CityLocationInfo(idProvince, addressName);
        }
        // No address name given: look the province up in the bundled list
        HashMap<String, String> provinceMap = new HashMap<>();
        // The bundled list is parsed and rebuilt into a map on every call that reaches this line.
        JSONArray jsProvinces = new JSONArray("[\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Thành phố Hồ Chí Minh\",\n        \"province_id\": \"HO_CHI_MINH\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Hà Nội\",\n        \"province_id\": \"HA_NOI\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Hải Phòng\",\n        \"province_id\": \"HAI_PHONG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Đà Nẵng\",\n        \"province_id\": \"DA_NANG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Cần Thơ\",\n        \"province_id\": \"CAN_THO\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"An Giang\",\n        \"province_id\": \"AN_GIANG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Bà Rịa - Vũng Tàu\",\n        \"province_id\": \"BA_RIA_VUNG_TAU\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Bình Dương\",\n        \"province_id\": \"BINH_DUONG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Bình Phước\",\n        \"province_id\": \"BINH_PHUOC\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Bình Thuận\",\n        \"province_id\": \"BINH_THUAN\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Bình Định\",\n        \"province_id\": \"BINH_DINH\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Bạc Liêu\",\n        \"province_id\": \"BAC_LIEU\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Bắc Giang\",\n        \"province_id\": \"BAC_GIANG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Bắc Kạn\",\n        \"province_id\": \"BAC_KAN\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Bắc Ninh\",\n        \"province_id\": \"BAC_NINH\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Bến Tre\",\n        \"province_id\": \"BEN_TRE\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Cao Bằng\",\n        \"province_id\": \"CAO_BANG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Cà Mau\",\n        \"province_id\": \"CA_MAU\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Điện Biên\",\n        \"province_id\": \"DIEN_BIEN\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Đắk Lắk\",\n        \"province_id\": \"DAK_LAK\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Đắk Nông\",\n        \"province_id\": \"DAK_NONG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Đồng Nai\",\n        \"province_id\": \"DONG_NAI\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Đồng Tháp\",\n        \"province_id\": \"DONG_THAP\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Gia Lai\",\n        \"province_id\": \"GIA_LAI\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Huế\",\n        \"province_id\": \"THUA_THIEN_HUE\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Hà Giang\",\n        \"province_id\": \"HA_GIANG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Hà Nam\",\n        \"province_id\": \"HA_NAM\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Hà Tĩnh\",\n        \"province_id\": \"HA_TINH\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Hòa Bình\",\n        \"province_id\": \"HOA_BINH\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Hưng Yên\",\n        \"province_id\": \"HUNG_YEN\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Hải Dương\",\n        \"province_id\": \"HAI_DUONG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Hậu Giang\",\n        \"province_id\": \"HAU_GIANG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Khánh Hòa\",\n        \"province_id\": \"KHANH_HOA\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Kiên Giang\",\n        \"province_id\": \"KIEN_GIANG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Kon Tum\",\n        \"province_id\": \"KON_TUM\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Lai Châu\",\n        \"province_id\": \"LAI_CHAU\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Long An\",\n        \"province_id\": \"LONG_AN\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Lào Cai\",\n        \"province_id\": \"LAO_CAI\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Lâm Đồng\",\n        \"province_id\": \"LAM_DONG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Lạng Sơn\",\n        \"province_id\": \"LANG_SON\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Nam Định\",\n        \"province_id\": \"NAM_DINH\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Nghệ An\",\n        \"province_id\": \"NGHE_AN\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Ninh Bình\",\n        \"province_id\": \"NINH_BINH\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Ninh Thuận\",\n        \"province_id\": \"NINH_THUAN\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Phú Thọ\",\n        \"province_id\": \"PHU_THO\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Phú Yên\",\n        \"province_id\": \"PHU_YEN\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Quảng Bình\",\n        \"province_id\": \"QUANG_BINH\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Quảng Nam\",\n        \"province_id\": \"QUANG_NAM\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Quảng Ngãi\",\n        \"province_id\": \"QUANG_NGAI\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Quảng Ninh\",\n        \"province_id\": \"QUANG_NINH\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Quảng Trị\",\n        \"province_id\": \"QUANG_TRI\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Sóc Trăng\",\n        \"province_id\": \"SOC_TRANG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Sơn La\",\n        \"province_id\": \"SON_LA\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Thanh Hóa\",\n        \"province_id\": \"THANH_HOA\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Thái Bình\",\n        \"province_id\": \"THAI_BINH\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Thái Nguyên\",\n        \"province_id\": \"THAI_NGUYEN\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Tiền Giang\",\n        \"province_id\": \"TIEN_GIANG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Trà Vinh\",\n        \"province_id\": \"TRA_VINH\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Tuyên Quang\",\n        \"province_id\": \"TUYEN_QUANG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Tây Ninh\",\n        \"province_id\": \"TAY_NINH\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Vĩnh Long\",\n        \"province_id\": \"VINH_LONG\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Vĩnh Phúc\",\n        \"province_id\": \"VINH_PHUC\"\n    },\n    {\n        \"type\": \"PROVINCE\",\n        \"label\": \"Yên Bái\",\n        \"province_id\": \"YEN_BAI\"\n    }\n]");
        int size = jsProvinces.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsProvinces.getJSONObject(i);
            String province = jsonObject.getString("label");
            String provinceId = jsonObject.getString("province_id");
            // Keyed by province_id, with the label as the value; a later duplicate id would
            // replace an earlier one.
            provinceMap.put(provinceId, province);
        }
        // An id not in the list, including an empty id, gives null rather than a city with no
        // name. Example: type PROVINCE, province_id HA_NOI and no address return a city named with
        // the label listed for HA_NOI.
        if (provinceMap.containsKey(idProvince)) {
            String provinceName = provinceMap.get(idProvince);
            return new CityLocationInfo(idProvince, provinceName);
        }
        return null;

    }

    /**
     * Every key except icon_type is required. A missing key throws JSONException, which
     * parseSkillInfoList turns into skipping this item. icon_type defaults to "other", and
     * commands keep their JSON order.
     */
    public static SkillInfo parseSkillInfo(JSONObject jsonInfo) throws JSONException {
        String title = jsonInfo.getString("title");
        String description = jsonInfo.getString("description");
        String skillType = jsonInfo.getString("skill_type");

        JSONArray arrayJson = jsonInfo.getJSONArray("skills");
        ArrayList<SkillDetailInfo> listSkill = new ArrayList<>();
        int size = arrayJson.length();
        for (int i = 0; i < size; i++) {
            JSONObject skillJson = arrayJson.getJSONObject(i);
            String skillTitle = skillJson.getString("title");
            ArrayList<String> skillCommands = new ArrayList<>();
            JSONArray arrayCommandJson = skillJson.getJSONArray("commands");
            String iconType = skillJson.optString("icon_type", "other");
            int size2 = arrayCommandJson.length();
            for (int i2 = 0; i2 < size2; i2++) {
                skillCommands.add(arrayCommandJson.getString(i2));
            }
            listSkill.add(new SkillDetailInfo(skillTitle, skillCommands, iconType));
        }
        return new SkillInfo(title, description, skillType, listSkill);

    }

    /**
     * Dispatches on the hashCode of the section type, then confirms with equals; unknown types add
     * nothing. A WhatNew section needs at least one item to become a card, while an IntroCommand
     * section becomes a card even with no commands. A missing required key throws JSONException
     * and aborts the whole list. An iconType that ProductCategory.valueOf rejects throws
     * IllegalArgumentException out of the method.
     */
    public static List<TypedCard> parseSections(JSONArray $this$getListSection) throws JSONException {
        ArrayList<TypedCard> sections = new ArrayList<>();
        int length = $this$getListSection.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsSection = $this$getListSection.getJSONObject(i);
            String sectionType = jsSection.getString("type");
            TypedCard typedCard = null;
            if (sectionType != null) {
                int hashCode = sectionType.hashCode();
                if (hashCode != -1976659105) {
                    if (hashCode == -1321011172 && sectionType.equals("WhatNew")) {
                        // getString also turns a numeric id into text, so an id of 0 becomes "0".
                        String sectionId = jsSection.getString("id");
                        JSONArray jsItems = jsSection.getJSONArray("items");
                        ArrayList<WhatNewDetail> whatNewItems = new ArrayList<>();
                        int length2 = jsItems.length();
                        for (int j = 0; j < length2; j++) {
                            JSONObject jsonItem = jsItems.getJSONObject(j);
                            String title = jsonItem.getString("title");
                            String command = jsonItem.getString("command");
                            String tag = jsonItem.getString("highlight");
                            String actionTitle = jsonItem.getJSONObject("action").getString("title");
                            boolean actionEnable = jsonItem.getJSONObject("action").getBoolean("enable");
                            // iconType is optional and defaults to the General category.
                            String whatNewType = jsonItem.optString("iconType", ProductCategory.General.name());
                            ProductCategory productCategory = ProductCategory.valueOf(whatNewType);
                            whatNewItems.add(new WhatNewDetail(title, command, tag, productCategory, actionTitle, actionEnable));
                        }
                        if (whatNewItems.size() > 0) {
                            typedCard = new WhatNew(sectionId, whatNewItems);
                        }
                    }
                } else if (sectionType.equals("IntroCommand")) {
                    String sectionId = jsSection.getString("id");
                    String title2 = jsSection.getString("title");
                    String actionTitle2 = jsSection.getJSONObject("action").getString("title");
                    boolean actionEnable2 = jsSection.getJSONObject("action").getBoolean("enable");
                    JSONArray jsCommands = jsSection.getJSONArray("commands");
                    ArrayList<IntroDetail> introItems = new ArrayList<>();
                    int length3 = jsCommands.length();
                    for (int j2 = 0; j2 < length3; j2++) {
                        JSONObject jsonItem2 = jsCommands.getJSONObject(j2);
                        String command2 = jsonItem2.getString("command");
                        String tag2 = jsonItem2.getString("highlight");
                        String iconUrl = jsonItem2.getString("icon");
                        introItems.add(new IntroDetail(command2, tag2, iconUrl));
                    }
                    typedCard = new Intro(sectionId, title2, introItems, actionTitle2, actionEnable2);
                }
            }
            if (typedCard != null) {
                sections.add(typedCard);
            }
        }
        return sections;
    }

    /**
     * Steps run in a fixed order. First come the structure-level home controllers, devices and
     * scenes, all with room id "-1", then each room, then zones and location. Every device,
     * controller and scene goes into mapDevices, and every room into mapRoom. structure_id, label,
     * rooms, devices, home_controllers, scenes and zones are required.
     */
    public static DeviceStructure parseStructure(JSONObject jsonStructure, HashMap<String, Endpoint> mapDevices, HashMap<String, Room2> mapRoom) throws JSONException {
        String id = jsonStructure.getString("structure_id");
        String label = jsonStructure.getString("label");
        Locale locale = Locale.getDefault();
        String name = StringsKt.capitalize(label, locale);

        JSONArray jsListRoom = jsonStructure.getJSONArray("rooms");
        JSONArray jsListDevice = jsonStructure.getJSONArray("devices");

        JSONArray jsListHomeController = jsonStructure.getJSONArray("home_controllers");
        List<Endpoint> listHomeController = parseHomeControllers(jsListHomeController, mapDevices, id, "-1");
        List<Endpoint> listDevice = parseDevices(jsListDevice, mapDevices, id, "-1");
        // Controllers are placed ahead of the devices in the structure's device list.
        listDevice.addAll(0, listHomeController);
        JSONArray jsListScene = jsonStructure.getJSONArray("scenes");
        // Scenes are parsed as ordinary endpoints and share mapDevices with devices. A scene whose
        // id equals a device id replaces that device in the map.
        List<Endpoint> listScene = parseDevices(jsListScene, mapDevices, id, "-1");
        ArrayList<Room2> listRoom = new ArrayList<>();
        int size = jsListRoom.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsRoom = jsListRoom.getJSONObject(i);
            Room2 room = parseRoom(jsRoom, mapDevices, id);
            listRoom.add(room);
        }
        // Rooms are registered in mapRoom only after all of them have parsed. If a room fails,
        // mapRoom gets no room of this structure, although devices already parsed are in
        // mapDevices.
        Iterator<Room2> it = listRoom.iterator();
        while (it.hasNext()) {
            Room2 room2 = it.next();
            mapRoom.put(room2.roomId, room2);
            // Each room's scenes are appended after the structure-level scenes.
            listScene.addAll(room2.scenes);
        }
        JSONArray jsListZone = jsonStructure.getJSONArray("zones");
        ArrayList<ZoneLocation> listZone = new ArrayList<>();
        int size2 = jsListZone.length();
        for (int i2 = 0; i2 < size2; i2++) {
            JSONObject jsZone = jsListZone.getJSONObject(i2);
            ZoneLocation zone = parseZone(jsZone);
            listZone.add(zone);
        }
        LocationInfo locationInfo;
        // location_address may be absent or null, which leaves the structure without a location.
        if (jsonStructure.has("location_address") && !jsonStructure.isNull("location_address")) {
            JSONObject jsLocation = jsonStructure.getJSONObject("location_address");
            locationInfo = parseLocation(jsLocation);
        } else {
            locationInfo = null;
        }
        // The container holds the same controller list that opens listDevice, under a fixed label.
        HomeControllerContainer homeControllerContainer = new HomeControllerContainer("Loa", listHomeController);
        String rawString = jsonStructure.toString();
        return new DeviceStructure(id, name, listZone, listRoom, listDevice, homeControllerContainer, listScene, locationInfo, rawString);

    }

    /**
     * Reads back the ids that parseDevice wrote into rawString, each defaulting to "-1". Feeding a
     * device's rawString here rebuilds it with the same structure and room. Empty text, or any
     * failure, returns null.
     */
    public static Endpoint parseDeviceText(String jsonText) {
        Endpoint deviceEndpoint = null;
        if (TextUtils.isEmpty(jsonText)) return null;
        try {
            JSONObject jsonDevice = new JSONObject(jsonText);
            String strRoomId = jsonDevice.optString("room_id", "-1");
            String strStructureId = jsonDevice.optString("structure_id", "-1");
            deviceEndpoint = parseDevice(jsonDevice, strStructureId, strRoomId);
        } catch (Exception e) {
        }

        return deviceEndpoint;
    }

    public static HomeController parseHomeControllerText(String str) {
        if (TextUtils.isEmpty(str)) return null;
        HomeController deviceEndpoint = null;
        try {
            JSONObject jsonController = new JSONObject(str);
            // A controller's rawString carries both ids, so it round-trips here the same way;
            // missing ids become "-1".
            String strRoomId = jsonController.optString("room_id", "-1");
            String strStructureId = jsonController.optString("structure_id", "-1");
            deviceEndpoint = parseHomeController(jsonController, strStructureId, strRoomId);

        } catch (Exception e){

        }
        return deviceEndpoint;
    }

    /**
     * endpoint_id, serial_number and categories are required; manufacturer and friendly_name
     * default to empty strings. A capability that throws is skipped rather than failing the
     * controller. As in parseDevice, the ids are written into the source JSON before
     * serialization, so rawString can be fed back to parseHomeControllerText.
     */
    public static HomeController parseHomeController(JSONObject $this$genHomeController, String structureId, String roomId) throws JSONException {
        String endpointId = $this$genHomeController.getString("endpoint_id");
        String serialNumber = $this$genHomeController.getString("serial_number");
        JSONArray jaCategories = $this$genHomeController.getJSONArray("categories");
        List<DeviceCategory> categories = parseCategories(jaCategories);
        String manufacture = $this$genHomeController.optString("manufacturer", "");
        String friendlyName = $this$genHomeController.optString("friendly_name", "");

        ArrayList<AlexaCapability> listCapability = new ArrayList<>();
        if ($this$genHomeController.has("capabilities")) {
            JSONArray jsCapabilities = $this$genHomeController.getJSONArray("capabilities");
            int size = jsCapabilities.length();

            for (int i = 0; i < size; i++) {
                try {
                    JSONObject jsonObject = jsCapabilities.getJSONObject(i);
                    AlexaCapability capability = parseCapability(jsonObject);
                    if (capability != null) listCapability.add(capability);
                } catch (Exception e) {

                }
            }

        }
        HomeController deviceEndpoint = new HomeController(endpointId, serialNumber, friendlyName, categories, listCapability);

        LocationInfo locationInfo = null;
        // location_address is optional and follows the same parseLocation rules as a structure's
        // location.
        if ($this$genHomeController.has("location_address") && !$this$genHomeController.isNull("location_address")) {
            JSONObject jsLocation = $this$genHomeController.getJSONObject("location_address");
            locationInfo = parseLocation(jsLocation);
        }
        deviceEndpoint.locationInfo = locationInfo;
        $this$genHomeController.put("room_id", roomId);
        $this$genHomeController.put("structure_id", structureId);

        deviceEndpoint.structureId = structureId;
        deviceEndpoint.roomId = roomId;

        deviceEndpoint.manufacturer = manufacture;
        String rawString = $this$genHomeController.toString();
        deviceEndpoint.rawString = rawString;
        return deviceEndpoint;

    }

    /**
     * Any failure returns null. The caller's maps still keep whatever devices, controllers and
     * rooms were stored before the failure.
     */
    public static Discovery parseDiscoveryText(String str, HashMap<String, Endpoint> mapDevice, HashMap<String, Room2> mapRoom) {
        Discovery discovery = null;
        if (TextUtils.isEmpty(str)) return null;
        try {
            discovery = parseDiscovery(new JSONObject(str), mapDevice, mapRoom);

        } catch (Exception e) {

        }
        return discovery;
    }

    /**
     * unlinked-devices, unlinked-home-controllers, unlinked-scenes and structures are required.
     * The three new-id lists are optional and empty when absent. Unlinked devices and scenes go
     * through parseDevices$default with mask 6, so their structure and room ids are both "-1";
     * unlinked controllers get "-1" passed directly.
     */
    public static Discovery parseDiscovery(JSONObject $this$genDiscovery, HashMap<String, Endpoint> mapDevice, HashMap<String, Room2> mapRoom) throws JSONException {
        JSONArray jsListUnlinkDevice = $this$genDiscovery.getJSONArray("unlinked-devices");
        List listDevice = parseDevices$default(INSTANCE, jsListUnlinkDevice, mapDevice, null, null, 6);
        JSONArray jsListUnlinkHomeController = $this$genDiscovery.getJSONArray("unlinked-home-controllers");
        List<Endpoint> unlinkHomeController = parseHomeControllers(jsListUnlinkHomeController, mapDevice, "-1", "-1");
        // Unlinked controllers come first in the unlinked device list.
        listDevice.addAll(0, unlinkHomeController);
        ArrayList<String> listAddedDeviceId = new ArrayList<>();
        if ($this$genDiscovery.has("new-device-id-list")) {
            JSONArray jsNewDeviceIdList = $this$genDiscovery.getJSONArray("new-device-id-list");
            int size = jsNewDeviceIdList.length();

            for (int i = 0; i < size; i++) {
                String id = jsNewDeviceIdList.getString(i);
                listAddedDeviceId.add(id);
            }

        }
        ArrayList<String> listAddedSceneId = new ArrayList<>();
        if ($this$genDiscovery.has("new-scene-id-list")) {
            JSONArray jsNewSceneIdList = $this$genDiscovery.getJSONArray("new-scene-id-list");
            int size2 = jsNewSceneIdList.length();
            for (int i2 = 0; i2 < size2; i2++) {
                String id2 = jsNewSceneIdList.getString(i2);
                listAddedSceneId.add(id2);
            }

        }
        ArrayList<String> newHomeControllerIdList = new ArrayList<>();
        if ($this$genDiscovery.has("new-home-controller-id-list")) {
            JSONArray jsNewHomeControllerIdList = $this$genDiscovery.getJSONArray("new-home-controller-id-list");
            int size3 = jsNewHomeControllerIdList.length();

            for (int i3 = 0; i3 < size3; i3++) {
                String id3 = jsNewHomeControllerIdList.getString(i3);
                newHomeControllerIdList.add(id3);
            }

        }
        JSONArray jsListScene = $this$genDiscovery.getJSONArray("unlinked-scenes");
        List listScene = parseDevices$default(INSTANCE, jsListScene, mapDevice, null, null, 6);
        JSONArray jsListStructure = $this$genDiscovery.getJSONArray("structures");
        ArrayList<DeviceStructure> listStructure = new ArrayList<>();
        int size4 = jsListStructure.length();
        for (int i4 = 0; i4 < size4; i4++) {
            JSONObject structure = jsListStructure.getJSONObject(i4);
            DeviceStructure deviceStructure = parseStructure(structure, mapDevice, mapRoom);
            listStructure.add(deviceStructure);

        }
        // Each structure's scene list is appended after the unlinked scenes.
        Iterator<DeviceStructure> it = listStructure.iterator();
        while (it.hasNext()) {
            listScene.addAll(it.next().scenes);
        }
        // Defaults to -2 when the key is absent.
        int isStructureCreated = $this$genDiscovery.optInt("is-structure-created", -2);
        HomeControllerContainer homeControllerContainer = new HomeControllerContainer("Loa", unlinkHomeController);
        String rawString = $this$genDiscovery.toString();
        return new Discovery(listStructure, listDevice, listAddedDeviceId, listAddedSceneId, newHomeControllerIdList, homeControllerContainer, listScene, isStructureCreated, rawString);
    }

    /**
     * Entries without an endpoint key are skipped. So is any entry whose parsing throws inside the
     * try, such as one missing properties; the others keep their order. An array element that is
     * not an object is read outside the try and aborts the whole method.
     */
    public static List<EndpointState> parseDeviceStates(JSONArray $this$genListDeviceState) throws JSONException {
        ArrayList<EndpointState> listState = new ArrayList<>();
        int length = $this$genListDeviceState.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsState = $this$genListDeviceState.getJSONObject(i);
            EndpointState endpointState = null;
            if (jsState.has("endpoint")) {
                try {
                    String endpoint = jsState.getString("endpoint");
                    JSONArray jsListProperty = jsState.getJSONArray("properties");
                    HashMap<String, NamedProperty> mapProperty = parsePropertyStates(jsListProperty);
                    long timeOfSample = 0L;
                    // mapProperty is a HashMap, so "first" follows its iteration order, not the
                    // JSON order. If no property has a positive sample time, the state keeps 0.
                    Iterator<Map.Entry<String, NamedProperty>> it = mapProperty.entrySet().iterator();
                    // Use the first property that carries a sample time
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        NamedProperty property = it.next().getValue();
                        if (property.value.getTimeOfSample() > 0L) {
                            timeOfSample = property.value.getTimeOfSample();
                            break;
                        }
                    }
                    // The last argument records when this parse ran, separately from the sample
                    // time taken from the properties.
                    EndpointState state = new EndpointState(endpoint, mapProperty, timeOfSample, System.currentTimeMillis());
                    // The assignment inside the condition stores code in rawStatus whenever code
                    // is present, and only a negative code sets connected. Example: code -1 stores
                    // -1 and sets connected; code 0 stores 0 and leaves connected as constructed.
                    if (jsState.has("code") && (state.rawStatus = jsState.getInt("code")) < 0) {
                        state.connected = true;
                    }
                    String rawString = jsState.toString();
                    endpointState = state;
                } catch (Exception e) {
                }
            }
            if (endpointState != null) {
                listState.add(endpointState);
            }
        }
        return listState;
    }

    /**
     * Properties are keyed by name, so a later entry with the same name replaces an earlier one
     * even when its namespace differs. A missing namespace or name, or a name parseProperty does
     * not recognise, drops that entry alone. An element that is not an object is read outside the
     * try and aborts the whole method.
     */
    public static HashMap<String, NamedProperty> parsePropertyStates(JSONArray jsListProperty) throws JSONException {
        HashMap<String, NamedProperty> listProperty = new HashMap<>();
        int length = jsListProperty.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsProperty = jsListProperty.getJSONObject(i);
            NamedProperty property;
            try {
                String alexaInterface = jsProperty.getString("namespace");
                String name = jsProperty.getString("name");
                // parseProperty can throw IllegalArgumentException from an enum valueOf, for
                // example an unknown thermostatMode or loop_type; that drops this property alone.
                TimedSetting value = parseProperty(jsProperty);
                if (value != null) {
                    property = new NamedProperty(name, alexaInterface, value);
                } else {
                    property = null;
                }
            } catch (JSONException | IllegalArgumentException e) {
                property = null;
            }
            if (property != null) listProperty.put(property.name, property);
        }
        return listProperty;
    }

    // Labels follow the declaration order of the device categories
    public static String getCategoryLabel(DeviceCategory deviceCategory) {
        // The default label covers a null category and every ordinal without a case, such as 26 or
        // any ordinal above 48.
        String str = "Thiết bị";
        if (deviceCategory != null) {
            switch (deviceCategory.ordinal()) {
                case 0:
                    str = "Đèn";
                    break;
                case 1:
                    str = "Công tắc";
                    break;
                case 2:
                    str = "Activity trigger";
                    break;
                case 3:
                    str = "Máy khử mùi";
                    break;
                case 4:
                    str = "Máy lọc không khí";
                    break;
                case 5:
                    str = "Phụ kiện ô tô";
                    break;
                case 6:
                    str = "Camera";
                    break;
                case 7:
                    str = "Cây giáng sinh";
                    break;
                case 8:
                    str = "Máy pha cà phê";
                    break;
                case 9:
                    str = "Máy tính";
                    break;
                case 10:
                    str = "Cảm biến chạm";
                    break;
                case 11:
                    str = "Cửa";
                    break;
                case 12:
                    str = "Chuông cửa";
                    break;
                case 13:
                // Ordinals 13 and 19 share one label, as do 31 and 32 further down.
                case 19:
                    str = "Màn cuốn";
                    break;
                case 14:
                    str = "Quạt";
                    break;
                case 15:
                    str = "Máy chơi game";
                    break;
                case 16:
                    str = "Cửa gara";
                    break;
                case 17:
                    str = "Tai nghe";
                    break;
                case 18:
                    str = "Hub";
                    break;
                case 20:
                    str = "Máy tính xách tay";
                    break;
                case 21:
                    str = "Lò vi sóng";
                    break;
                case 22:
                    str = "Điện thoại di động";
                    break;
                case 23:
                    str = "Cảm biến chuyển động";
                    break;
                case 24:
                    str = "Hệ thống âm thanh";
                    break;
                case 25:
                    str = "Thiết bị mạng";
                    break;
                case 27:
                    str = "Nồi";
                    break;
                case 28:
                    str = "Điện thoại";
                    break;
                case 29:
                    str = "Máy in";
                    break;
                case 30:
                    str = "Router";
                    break;
                case 31:
                case 32:
                    str = "Cảnh";
                    break;
                case 33:
                    str = "Bảng điều khiển an ninh";
                    break;
                case 34:
                    str = "Hệ thống an ninh";
                    break;
                case 35:
                    str = "Nồi hầm";
                    break;
                case 36:
                    str = "Khóa thông minh";
                    break;
                case 37:
                    str = "Ổ cắm";
                    break;
                case 38:
                    str = "Loa";
                    break;
                case 39:
                    str = "Thiết bị streaming";
                    break;
                case 40:
                    str = "Máy tính bảng";
                    break;
                case 41:
                    str = "Cảm biến nhiệt độ";
                    break;
                case 42:
                    str = "Điều hòa";
                    break;
                case 43:
                    str = "Ti vi";
                    break;
                case 44:
                    str = "Máy hút bụi";
                    break;
                case 45:
                    str = "Ô tô";
                    break;
                case 46:
                    str = "Thiết bị đeo";
                    break;
                case 47:
                    str = "Home controller";
                    break;
                case 48:
                    str = "Màn cửa";
                    break;
                default:
                    break;
            }

        }
        return str;
    }

    // Icons follow the declaration order of the device categories
    public static int getCategoryIcon(DeviceCategory category, boolean listIcon) {
        // listIcon selects the offline drawable set. Both branches map the same ordinals, and both
        // fall back to the generic icon for a null or unlisted category.
        if (listIcon) {
            if (category != null) {
                switch (category.ordinal()) {
                    case 0:
                        return R.drawable.ic_device_light_offline;
                    case 1:
                        return R.drawable.ic_device_switch_offline;
                    case 3:
                    case 4:
                    case 42:
                        return R.drawable.ic_device_air_offline;
                    case 11:
                        return R.drawable.ic_device_door_offline;
                    case 14:
                        return R.drawable.ic_device_fan_offline;
                    // Ordinal 31 has its own icon, while 32 shares the curtain icon with 48, even
                    // though 31 and 32 share a label.
                    case 31:
                        return R.drawable.ic_device_scene_offline;
                    case 32:
                    case 48:
                        return R.drawable.ic_device_curtain_offline;
                    case 37:
                        return R.drawable.ic_device_plug_offline;
                    case 38:
                    case 47:
                        return R.drawable.ic_device_speaker_offline;
                    default:
                        return R.drawable.ic_device_other_offline;
                }
            }
            return R.drawable.ic_device_other_offline;
        } else if (category != null) {
            switch (category.ordinal()) {
                case 0:
                    return R.drawable.ic_device_light;
                case 1:
                    return R.drawable.ic_device_switch;
                case 3:
                case 4:
                case 42:
                    return R.drawable.ic_device_air;
                case 11:
                    return R.drawable.ic_device_door;
                case 14:
                    return R.drawable.ic_device_fan;
                case 31:
                    return R.drawable.ic_device_scene;
                case 32:
                case 48:
                    return R.drawable.ic_device_curtain;
                case 37:
                    return R.drawable.ic_device_plug;
                case 38:
                case 47:
                    return R.drawable.ic_device_speaker;
                default:
                    return R.drawable.ic_device_other;
            }
        }
        return R.drawable.ic_device_other;
    }

    /**
     * data is required, and its absence throws. Inside the loop, a JSONException from one item
     * skips only that item, so a list with one bad entry still returns the others.
     */
    public static List<SkillInfo> parseSkillInfoList(JSONObject $this$getListSkillInfo) throws JSONException {
        ArrayList<SkillInfo> listSkillInfo = new ArrayList<>();
        JSONArray jsListItem = $this$getListSkillInfo.getJSONArray("data");
        int length = jsListItem.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject jsItem = jsListItem.getJSONObject(i);
                listSkillInfo.add(parseSkillInfo(jsItem));
            } catch (JSONException unused) {
            }
        }
        return listSkillInfo;
    }

    // Parses the bundled sample sections
    public static List<TypedCard> loadSampleSections() {
        try {
            // The sample array is taken from a wrapper object and passed to parseSections. Its
            // numeric ids become strings there. Its WhatNew item has no iconType, so it gets the
            // General category.
            JSONArray jsonArray = new JSONObject("{\n  \"data\": [\n    {\n      \"id\": 0,\n      \"type\": \"WhatNew\",\n      \"items\": [\n        {\n          \"title\": \"Âm nhạc\",\n          \"command\": \"Kiki ơi, mở bài Đường Đến Ngày Vinh Quang\",\n          \"highlight\": \"Kiki ơi\",\n          \"action\": {\n            \"title\": \"Thử ngay\",\n            \"enable\": true\n          }\n        }\n      ]\n    },\n    {\n      \"id\": 1,\n      \"type\": \"IntroCommand\",\n      \"title\": \"Hãy thử nói với Loa thông minh\",\n      \"commands\": [\n        {\n          \"command\": \"Kiki ơi, mở nhạc\",\n          \"highlight\": \"mở nhạc\",\n          \"icon\": \"https://cdn.example/icons/mobile/home/1.png\"\n        },\n        {\n          \"command\": \"Kiki ơi, đặt báo thức lúc 6 giờ sáng mai\",\n          \"highlight\": \"đặt báo thức\",\n          \"icon\": \"https://cdn.example/icons/mobile/home/2.png\"\n        },\n        {\n          \"command\": \"Kiki ơi, thời tiết bên ngoài thế nào?\",\n          \"highlight\": \"thời tiết\",\n          \"icon\": \"https://cdn.example/icons/mobile/home/3-1.png\"\n        },\n        {\n          \"command\": \"Kiki ơi, mở đèn phòng khách\",\n          \"highlight\": \"mở đèn\",\n          \"icon\": \"https://cdn.example/icons/mobile/home/4-1.png\"\n        },\n        {\n          \"command\": \"Kiki ơi, hôm nay là ngày mấy âm lịch?\",\n          \"highlight\": \"ngày mấy âm lịch\",\n          \"icon\": \"https://cdn.example/icons/mobile/home/5.png\"\n        },\n        {\n          \"command\": \"Kiki ơi, kể chuyện cổ tích\",\n          \"highlight\": \"kể chuyện\",\n          \"icon\": \"https://cdn.example/icons/mobile/home/6-1.png\"\n        }\n      ],\n      \"action\": {\n        \"title\": \"Xem thêm\",\n        \"enable\": true\n      }\n    }\n  ],\n  \"code\": 0\n}")
                    .getJSONArray("data");
            return parseSections(jsonArray);
        } catch (Throwable thrown) {
            // A failure to parse the bundled text is rethrown as is, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Bit 2 of the mask defaults the structure id, bit 4 the room id
    public static List parseDevices$default(DeviceJsonParser deviceModelParser, JSONArray jSONArray, HashMap hashMap, String str, String str2, int i) throws JSONException {
        // Both callers pass mask 6. Since 6 & 2 and 6 & 4 are both nonzero, the structure and room
        // ids both become "-1", and str and str2 are ignored.
        return deviceModelParser.parseDevices(jSONArray, hashMap, (i & 2) != 0 ? "-1" : str, (i & 4) == 0 ? null : "-1");
    }

    public static List<DeviceCategory> parseCategoriesOf(JSONArray jsonArray) throws JSONException {
        // Delegates to parseCategories unchanged.
        return parseCategories(jsonArray);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable propagates unchanged.
        // Callers write throw sneakyThrow(...) so the compiler treats the branch as ending, but
        // this line always throws first.
        throw (T) thrown;
    }
}
