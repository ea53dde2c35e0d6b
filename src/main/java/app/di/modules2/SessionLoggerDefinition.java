/*
 * Koin definition lambda for the speech-recognition interactor, resolving both of its dependencies
 * from the receiver scope at each invoke.
 */
package app.di.modules2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.usecase.interactors.ASRInteractor;
import app.voice.service.SpeechRecognizer2;
import app.voice.stats.StatsSession;

/**
 * Produces an ASRInteractor on each invoke, from a SpeechRecognizer2 and a named StatsSession.
 */
public final class SessionLoggerDefinition extends Lambda implements Function2 {
    public static final SessionLoggerDefinition INSTANCE = new SessionLoggerDefinition();

    public SessionLoggerDefinition() {
        // Arity 2: receiver scope and definition parameters, in that order, as invoke casts them.
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        org.koin.core.scope.Scope receiver = (org.koin.core.scope.Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) itArg;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // SpeechRecognizer2 is resolved unqualified, whereas StatsSession is resolved under
        // "session_logger", the same named binding the other interactor definitions in this
        // package request.
        return new ASRInteractor((SpeechRecognizer2) receiver.get(Reflection.getOrCreateKotlinClass(SpeechRecognizer2.class), null, null), (StatsSession) receiver.get(Reflection.getOrCreateKotlinClass(StatsSession.class), org.koin.core.qualifier.QualifierKt.named("session_logger"), null));
    }
}
