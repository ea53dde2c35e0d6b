package app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Always returns the NONE constant of e0.b.a.a_2, so every lookup gets the same shared value.
 */
public final class LogLevelNoneFactory extends Lambda implements Function2<g0.c.c.n.a, g0.c.c.k.a, e0.b.a.a_2> {

    public static final LogLevelNoneFactory INSTANCE = new LogLevelNoneFactory();

    public LogLevelNoneFactory() {
        super(2);
    }

    @Override
    public e0.b.a.a_2 invoke(g0.c.c.n.a scope, g0.c.c.k.a it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return e0.b.a.a_2.NONE;
    }
}
