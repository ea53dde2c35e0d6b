/*
 * Temperature scales, with UNKNOWN as a fourth value besides the three named ones.
 */
package app.model;

public enum TemperatureUnit {
    CELSIUS,
    FAHRENHEIT,
    KELVIN,
    UNKNOWN
}
