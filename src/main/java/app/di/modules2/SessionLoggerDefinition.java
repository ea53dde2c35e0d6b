package app.di.modules2;

import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

import app.usecase.interactors.AsrInteractor;
import app.voice.service.SpeechRecognizer2;
import app.voice.stats.StatsSession;

/**
 * Produces an AsrInteractor on each invoke, from a SpeechRecognizer2 and a named StatsSession.
 */
public final class SessionLoggerDefinition extends m_2 implements p {
    public static final SessionLoggerDefinition INSTANCE = new SessionLoggerDefinition();

    public SessionLoggerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        g0.c.c.n.a receiver = (g0.c.c.n.a) receiverArg;
        g0.c.c.k.a parameters = (g0.c.c.k.a) itArg;
        k.e(receiver, "$receiver");
        k.e(parameters, "it");
        // StatsSession is requested under "session_logger", the same name AsrDefinition,
        // EventDefinition and ComponentDefinition use.
        return new AsrInteractor((SpeechRecognizer2) receiver.b(x.a(SpeechRecognizer2.class), null, null), (StatsSession) receiver.b(x.a(StatsSession.class), o.a.a.a.y0.m.o1.c.z0("session_logger"), null));
    }
}
