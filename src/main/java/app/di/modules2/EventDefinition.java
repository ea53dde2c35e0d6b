/*
 * Koin definition lambda that creates a TTSUseCaseImpl from the response parser and the
 * "session_logger" StatsSession found in the receiver scope.
 */
package app.di.modules2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.usecase.interactors.TTSUseCaseImpl;
import app.voice.service.request.ResponseParser;
import app.voice.stats.StatsSession;

public final class EventDefinition extends Lambda implements Function2 {
    /**
     * One stateless instance serves every invoke.
     */
    public static final EventDefinition INSTANCE = new EventDefinition();

    public EventDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        org.koin.core.scope.Scope receiver = (org.koin.core.scope.Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) itArg;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The ResponseParser is resolved without a qualifier, while the StatsSession must be the
        // named one; the two are passed in the constructor's order, parser first.
        return new TTSUseCaseImpl((ResponseParser) receiver.get(Reflection.getOrCreateKotlinClass(ResponseParser.class), null, null), (StatsSession) receiver.get(Reflection.getOrCreateKotlinClass(StatsSession.class), org.koin.core.qualifier.QualifierKt.named("session_logger"), null));
    }
}
