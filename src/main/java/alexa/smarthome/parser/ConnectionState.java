/*
 * Enumerates five connection states, including connected elsewhere, not activated and error.
 */
package alexa.smarthome.parser;

public enum ConnectionState {
    CONNECTED,
    CONNECTED_BY_ANOTHER,
    NOT_CONNECT,
    NOT_ACTIVATED,
    ERROR
}
