package app.model;

/**
 * UNKNOWN and NOT_INIT sit apart from ON and OFF; reordering changes ordinals.
 */
public enum OnOffState {
    ON,
    OFF,
    UNKNOWN,
    NOT_INIT;

    private OnOffState() {
    }
}
