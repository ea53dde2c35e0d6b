/*
 * Every kind Endpoint.getDeviceType can return; it returns each of them.
 */
package app.model;

public enum DeviceType {
    SWITCH,
    NORMAL_LIGHT,
    RGB_LIGHT,
    RGB_TEMPERATURE_LIGHT,
    THERMOSTAT,
    TEMPERATURE_LIGHT,
    CURTAIN,
    SCENE,
    SPEAKER,
    FAN,
    RGB,
    OTHER
}
