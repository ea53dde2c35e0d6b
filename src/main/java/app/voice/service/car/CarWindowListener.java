/*
 * Callbacks for open and close events and for a float temperature reading.
 */
package app.voice.service.car;

public interface CarWindowListener {
    void onClose();

    void onOpen();

    void onTemperature(float value);
}
