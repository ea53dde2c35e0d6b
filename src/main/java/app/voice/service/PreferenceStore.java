package app.voice.service;

/**
 * Key-value store for booleans and text; contains() tests whether a key is present.
 */
public interface PreferenceStore {
    boolean contains(String key);

    boolean fetchBoolean(String key, boolean defaultValue);

    String fetchText(String key, String defaultValue);

    void remove(String key);

    void storeText(String key, String value);
}
