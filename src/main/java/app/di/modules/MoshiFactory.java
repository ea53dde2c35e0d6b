package app.di.modules;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MoshiFactory extends Lambda implements Function2<g0.c.c.n.a, g0.c.c.k.a, Moshi> {

    public static final MoshiFactory INSTANCE = new MoshiFactory();

    public MoshiFactory() {
        super(2);
    }

    @Override
    public Moshi invoke(g0.c.c.n.a scope, g0.c.c.k.a it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Each call builds a separate Moshi with only KotlinJsonAdapterFactory added, which lets
        // it serialise Kotlin classes by reflection.
        return new Moshi.Builder()
                .add(new KotlinJsonAdapterFactory())
                .build();
    }
}
