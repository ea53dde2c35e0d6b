/*
 * PreferenceStore backed by one private SharedPreferences file named by the caller. Reads go
 * straight to SharedPreferences with the caller's default, while writes and removals each commit a
 * separate editor with apply, so in-memory values change at once and the disk write happens in the
 * background.
 */
package app.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.voice.service.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesStore implements PreferenceStore {
    public final SharedPreferences prefs;

    public PreferencesStore(Context context, String dbName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dbName, "dbName");
        // Only this app can read the file named dbName.
        SharedPreferences sharedPreferences = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
    }

    @Override // app.voice.service.PreferenceStore
    public boolean hasKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // True for a key of any value type, so a true result does not mean getString or getBoolean
        // will succeed.
        return this.prefs.contains(key);
    }

    @Override // app.voice.service.PreferenceStore
    public void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // apply returns before the disk write finishes, but a following getString already sees the
        // new value.
        this.prefs.edit().putString(key, value).apply();
    }

    @Override // app.voice.service.PreferenceStore
    public String getString(String key, String defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defValue, "defValue");
        // Throws ClassCastException if the key holds a value of another type, such as a boolean.
        String string = this.prefs.getString(key, defValue);
        Intrinsics.checkNotNull(string);
        return string;
    }

    @Override // app.voice.service.PreferenceStore
    public boolean getBoolean(String key, boolean defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns defValue when the key is absent; a non-boolean value under the key throws
        // ClassCastException.
        return this.prefs.getBoolean(key, defValue);
    }

    @Override // app.voice.service.PreferenceStore
    public void remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.prefs.edit().remove(key).apply();
    }
}
