package app.di.modules2;

import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

import app.usecase.interactors.TTSUseCaseImpl;
import app.voice.service.request.ResponseParser;
import app.voice.stats.StatsSession;

/**
 * Builds a new TTSUseCaseImpl from the ResponseParser and the StatsSession named "session_logger".
 */
public final class EventDefinition extends m_2 implements p {
    public static final EventDefinition INSTANCE = new EventDefinition();

    public EventDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        // Wrong argument types fail at these casts with ClassCastException.
        g0.c.c.n.a receiver = (g0.c.c.n.a) receiverArg;
        g0.c.c.k.a parameters = (g0.c.c.k.a) itArg;
        k.e(receiver, "$receiver");
        k.e(parameters, "it");
        return new TTSUseCaseImpl((ResponseParser) receiver.b(x.a(ResponseParser.class), null, null), (StatsSession) receiver.b(x.a(StatsSession.class), o.a.a.a.y0.m.o1.c.z0("session_logger"), null));
    }
}
