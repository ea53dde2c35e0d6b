package app.voice.service;

/**
 * Key-value store for booleans and text; hasKey() tests whether a key is present.
 */
public interface PreferenceStore {
    boolean hasKey(String key);

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);

    void remove(String key);

    void putString(String key, String value);
}
