package app.di.modules;

import app.data.api.impl.ResultProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Takes nothing from the scope: both arguments are only null-checked, and each call returns a new
 * ResultProvider.
 */
public final class DefaultHandlerFactory extends Lambda implements Function2<g0.c.c.n.a, g0.c.c.k.a, ResultProvider> {

    public static final DefaultHandlerFactory INSTANCE = new DefaultHandlerFactory();

    public DefaultHandlerFactory() {
        super(2);
    }

    @Override
    public ResultProvider invoke(g0.c.c.n.a from, g0.c.c.k.a it) {
        Intrinsics.checkParameterIsNotNull(from, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new ResultProvider();
    }
}
