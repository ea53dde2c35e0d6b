/*
 * Supplies the OkHttp logging level for the container, fixed at NONE, the level at which
 * HttpLoggingInterceptor logs nothing.
 */
package app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Always returns the NONE constant of okhttp3.logging.HttpLoggingInterceptor.Level, so every lookup gets the same shared value.
 */
public final class LogLevelNoneFactory extends Lambda<okhttp3.logging.HttpLoggingInterceptor.Level> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, okhttp3.logging.HttpLoggingInterceptor.Level> {

    public static final LogLevelNoneFactory INSTANCE = new LogLevelNoneFactory();

    public LogLevelNoneFactory() {
        super(2);
    }

    @Override
    public okhttp3.logging.HttpLoggingInterceptor.Level invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // This constant is the one place that sets HTTP logging detail for every consumer of the
        // Level binding; the scope and parameters are not used.
        return okhttp3.logging.HttpLoggingInterceptor.Level.NONE;
    }
}
