/*
 * Names the two control modes a smart-home command can run in.
 */
package alexa.smarthome.parser;

public enum ControlMode {
    NORMAL,
    ZONE
}
