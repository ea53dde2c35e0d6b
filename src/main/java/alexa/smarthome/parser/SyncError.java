/*
 * Enumerates five sync error kinds; DeviceLoadTask uses ERROR_RESYNC_STRUCTURE when it finds no
 * usable network.
 */
package alexa.smarthome.parser;

public enum SyncError {
    ERROR_RESYNC,
    ERROR_RESYNC_STRUCTURE,
    ERROR_STRUCTURE,
    ERROR_MANUFACTURE,
    ERROR_UNKNOWN;

}
