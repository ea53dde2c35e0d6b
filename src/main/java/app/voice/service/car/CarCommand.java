/*
 * Dispatch contract taking a CarCommandType plus varargs arguments, with isSupported as a
 * capability check. The enum lists climate operations: temperature on, off, up, down or set; inner
 * or outer air; wind level up, down or set; and window, wheel and seat drying toggles.
 */
package app.voice.service.car;

public interface CarCommand {

    public enum CarCommandType {
        TURN_ON_TEMP,
        TURN_OFF_TEMP,
        INC_AIR_TEMP,
        DEC_AIR_TEMP,
        SET_AIR_TEMP,
        SET_INNER_WIND,
        SET_OUTER_WIND,
        INC_WIND_LEVEL,
        DEC_WIND_LEVEL,
        SET_WIND_LEVEL,
        TURN_ON_WINDOW_DRYING,
        TURN_OFF_WINDOW_DRYING,
        TURN_ON_WHEEL_DRYING,
        TURN_OFF_WHEEL_DRYING,
        TURN_ON_SEAT_DRYING_LEVEL,
        TURN_OFF_SEAT_DRYING
    }

    void execute(CarCommandType cmdType, Object... args);

    boolean isSupported();
}
