package app.di.modules;

import app.api.ServiceProvider;
import app.data.api.impl.NlpAnalyzerServiceImpl;
import app.jalretra.action.SessionInfo;
import app.voice.stats.StatsSession;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Produces an NlpAnalyzerServiceImpl from the ServiceProvider, the SessionInfo and the
 * StatsSession named "session_logger". AppModuleDefinition registers it under RequestHeaders and
 * also binds it to SpeechMarker.
 */
public final class SessionManagerFactory extends Lambda implements Function2<g0.c.c.n.a, g0.c.c.k.a, NlpAnalyzerServiceImpl> {

    public static final SessionManagerFactory INSTANCE = new SessionManagerFactory();

    public SessionManagerFactory() {
        super(2);
    }

    @Override
    public NlpAnalyzerServiceImpl invoke(g0.c.c.n.a scope, g0.c.c.k.a it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        return new NlpAnalyzerServiceImpl(
                (ServiceProvider) scope.b(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, null),
                (SessionInfo) scope.b(Reflection.getOrCreateKotlinClass(SessionInfo.class), null, null),
                (StatsSession) scope.b(Reflection.getOrCreateKotlinClass(StatsSession.class), o.a.a.a.y0.m.o1.c.z0("session_logger"), null)
        );
    }
}
