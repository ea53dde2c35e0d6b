package app.di.modules2;

import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

import app.jalretra.action.DefaultSessionInfo;
import app.usecase.interactors.NLPUseCaseImpl;
import app.voice.service.SpeechMarker;
import app.voice.service.SpeechSettings;
import app.voice.service.request.RequestHeaders;
import app.voice.stats.StatsSession;

/**
 * Builds NLPUseCaseImpl on each invoke; its StatsSession uses the shared "session_logger" name.
 */
public final class AsrDefinition extends m_2 implements p {
    public static final AsrDefinition INSTANCE = new AsrDefinition();

    public AsrDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        g0.c.c.n.a receiver = (g0.c.c.n.a) receiverArg;
        g0.c.c.k.a parameters = (g0.c.c.k.a) itArg;
        k.e(receiver, "$receiver");
        k.e(parameters, "it");
        // Only "true" in any letter case gives true; any other value, and null, makes parseBoolean
        // return false.
        return new NLPUseCaseImpl((RequestHeaders) receiver.b(x.a(RequestHeaders.class), null, null), (SpeechSettings) receiver.b(x.a(SpeechSettings.class), null, null), (DefaultSessionInfo) receiver.b(x.a(DefaultSessionInfo.class), null, null), (SpeechMarker) receiver.b(x.a(SpeechMarker.class), null, null), (StatsSession) receiver.b(x.a(StatsSession.class), o.a.a.a.y0.m.o1.c.z0("session_logger"), null), Boolean.parseBoolean(receiver.j.c("kiki_asr_only_kiki", "false")));
    }
}
