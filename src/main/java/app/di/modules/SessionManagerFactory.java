/*
 * Builds the NlpAnalyzerServiceImpl that answers both RequestHeaders and SpeechMarker lookups from
 * the service provider, the session info and a named stats session.
 */
package app.di.modules;

import app.api.ServiceProvider;
import app.data.api.impl.NlpAnalyzerServiceImpl;
import app.jalretra.action.SessionInfo;
import app.voice.stats.StatsSession;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SessionManagerFactory extends Lambda<NlpAnalyzerServiceImpl> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, NlpAnalyzerServiceImpl> {

    public static final SessionManagerFactory INSTANCE = new SessionManagerFactory();

    public SessionManagerFactory() {
        super(2);
    }

    @Override
    public NlpAnalyzerServiceImpl invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Arguments resolve left to right. The provider comes first and runs its factory along
        // with three client creations, then the unqualified SessionInfo, then the StatsSession
        // under the session_logger qualifier. A missing definition for any of them stops the
        // construction.
        return new NlpAnalyzerServiceImpl(
                (ServiceProvider) scope.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, null),
                (SessionInfo) scope.get(Reflection.getOrCreateKotlinClass(SessionInfo.class), null, null),
                (StatsSession) scope.get(Reflection.getOrCreateKotlinClass(StatsSession.class), org.koin.core.qualifier.QualifierKt.named("session_logger"), null)
        );
    }
}
