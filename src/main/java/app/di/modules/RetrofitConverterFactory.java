/*
 * Wraps the container's Moshi in a Retrofit MoshiConverterFactory, which the module registers as
 * the singleton Converter.Factory.
 */
package app.di.modules;

import com.squareup.moshi.Moshi;
import retrofit2.converter.moshi.MoshiConverterFactory;

import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RetrofitConverterFactory extends Lambda<MoshiConverterFactory> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MoshiConverterFactory> {

    public static final RetrofitConverterFactory INSTANCE = new RetrofitConverterFactory();

    public RetrofitConverterFactory() {
        super(2);
    }

    @Override
    public MoshiConverterFactory invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Moshi comes from its own factory definition, so this call builds a new Moshi; because
        // this binding is single, that happens only once per container.
        Moshi moshi = (Moshi) scope.get(Reflection.getOrCreateKotlinClass(Moshi.class), null, null);
        // Fails at once with the message shown if the scope returned null, before the value
        // reaches Retrofit.
        Objects.requireNonNull(moshi, "moshi == null");
        MoshiConverterFactory create = MoshiConverterFactory.create(moshi);
        Intrinsics.checkExpressionValueIsNotNull(create, "MoshiConverterFactory.create(get())");
        return create;
    }
}
