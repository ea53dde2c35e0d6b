package app.di.modules;

import com.squareup.moshi.Moshi;
import retrofit2.converter.moshi.MoshiConverterFactory;

import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Wraps the Moshi resolved from the scope in a Retrofit converter, so request and response bodies
 * use the same adapters.
 */
public final class RetrofitConverterFactory extends Lambda implements Function2<g0.c.c.n.a, g0.c.c.k.a, MoshiConverterFactory> {

    public static final RetrofitConverterFactory INSTANCE = new RetrofitConverterFactory();

    public RetrofitConverterFactory() {
        super(2);
    }

    @Override
    public MoshiConverterFactory invoke(g0.c.c.n.a scope, g0.c.c.k.a it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        Moshi moshi = (Moshi) scope.b(Reflection.getOrCreateKotlinClass(Moshi.class), null, null);
        // Stops with "moshi == null" when the scope lookup yields null, so a null never reaches
        // MoshiConverterFactory.create.
        Objects.requireNonNull(moshi, "moshi == null");
        MoshiConverterFactory create = MoshiConverterFactory.create(moshi);
        Intrinsics.checkExpressionValueIsNotNull(create, "MoshiConverterFactory.create(get())");
        return create;
    }
}
