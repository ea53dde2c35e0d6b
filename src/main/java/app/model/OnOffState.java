package app.model;

/**
 * UNKNOWN and NOT_INIT sit apart from ON and OFF, and the transitional TURNING_ON and
 * TURNING_OFF come last; reordering changes ordinals.
 */
public enum OnOffState {
    ON,
    OFF,
    UNKNOWN,
    NOT_INIT,
    TURNING_ON,
    TURNING_OFF;

    private OnOffState() {
    }
}
