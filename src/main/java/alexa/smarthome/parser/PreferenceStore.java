/*
 * Wraps the app's default SharedPreferences so callers can store strings and remove keys, with
 * each change written through apply().
 */
package alexa.smarthome.parser;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class PreferenceStore {
    public SharedPreferences preferences;
    public Context context;

    public PreferenceStore(Context context) {
        this.context = context;
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        this.preferences = preference;
    }

    /**
     * Checking contains first skips opening an editor for an absent key; any exception inside is
     * swallowed, so removeKey never throws.
     */
    public final void removeKey(String key) {
        try {
            if (this.preferences.contains(key)) {
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.remove(key);
                editor.apply();
            }
        } catch (Exception ignore) {
            // no-ops
        }
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so no
     * success result comes back.
     */
    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
