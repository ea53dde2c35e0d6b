package app.di.modules2;

import o.z.b.p;
import collect.k;
import collect.m_2;

import app.voice.stats.StatsSession;

/**
 * Each invoke builds a new StatsSession from the "kiki_app_version" value; nothing is cached.
 */
public final class AppVersionDefinition extends m_2 implements p {
    public static final AppVersionDefinition INSTANCE = new AppVersionDefinition();

    public AppVersionDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        // Wrong argument types fail at these casts with ClassCastException.
        g0.c.c.n.a receiver = (g0.c.c.n.a) receiverArg;
        g0.c.c.k.a parameters = (g0.c.c.k.a) itArg;
        k.e(receiver, "$receiver");
        k.e(parameters, "it");
        return new StatsSession(receiver.c("kiki_app_version"));
    }
}
