/*
 * Builds a Moshi configured with reflection-based Kotlin adapters for each Moshi lookup.
 */
package app.di.modules;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MoshiFactory extends Lambda<Moshi> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, Moshi> {

    public static final MoshiFactory INSTANCE = new MoshiFactory();

    public MoshiFactory() {
        super(2);
    }

    @Override
    public Moshi invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // KotlinJsonAdapterFactory lets Moshi map Kotlin classes through reflection, honouring
        // constructor parameters and their defaults; because the binding is a factory, this
        // builder runs on every lookup.
        return new Moshi.Builder()
                .add(new KotlinJsonAdapterFactory())
                .build();
    }
}
