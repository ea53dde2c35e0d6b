/*
 * Seven thermostat operating modes, running from AUTO to ECO and including OFF.
 */
package app.model;

public enum ThermostatMode {
    AUTO,
    COOL,
    HEAT,
    DRY,
    ONLY_FAN,
    OFF,
    ECO
}
