/*
 * Three loop settings: off, one and all.
 */
package app.model;

public enum RepeatMode {
    LOOP_OFF,
    LOOP_ONE,
    LOOP_ALL
}
