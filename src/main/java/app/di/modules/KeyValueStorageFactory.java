/*
 * Creates the key-value store behind PreferenceStore lookups from the container's Context and a
 * fixed store name.
 */
package app.di.modules;

import android.content.Context;

import app.storage.prefs.PreferencesStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class KeyValueStorageFactory extends Lambda<PreferencesStore> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PreferencesStore> {

    public static final KeyValueStorageFactory INSTANCE = new KeyValueStorageFactory();

    public KeyValueStorageFactory() {
        super(2);
    }

    @Override
    public PreferencesStore invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Context is resolved unqualified and without parameters, so the container's plain Context
        // definition is used, and resolution fails if there is none. Each call builds a new
        // PreferencesStore with the same name, because the binding is a factory.
        return new PreferencesStore(
                (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                "default_key_value_db");
    }
}
