package app.di.modules2;

import o.a.a.a.y0.m.o1.c;

public final class SessionModule {
    /**
     * Built once when the class loads, from the shared SessionModuleInit instance.
     */
    public static final g0.c.c.j.a module = c.y0(false, false, SessionModuleInit.INSTANCE, 3);
}
