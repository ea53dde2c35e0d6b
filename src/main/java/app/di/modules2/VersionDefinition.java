package app.di.modules2;

import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

import app.usecase.interactors.LoggingInteractor;
import app.voice.service.CommandResolver;
import app.voice.service.TextSource;

/**
 * Builds LoggingInteractor from CommandResolver, TextSource and the String requested under
 * "version_code_name".
 */
public final class VersionDefinition extends m_2 implements p {
    public static final VersionDefinition INSTANCE = new VersionDefinition();

    public VersionDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        // Wrong argument types fail at these casts with ClassCastException.
        g0.c.c.n.a receiver = (g0.c.c.n.a) receiverArg;
        g0.c.c.k.a parameters = (g0.c.c.k.a) itArg;
        k.e(receiver, "$receiver");
        k.e(parameters, "it");
        return new LoggingInteractor((CommandResolver) receiver.b(x.a(CommandResolver.class), null, null), (TextSource) receiver.b(x.a(TextSource.class), null, null), (String) receiver.b(x.a(String.class), o.a.a.a.y0.m.o1.c.z0("version_code_name"), null));
    }
}
