/*
 * Koin definition lambda that assembles an NLPUseCaseImpl from five beans resolved in the receiver
 * scope plus one boolean flag read from scope properties.
 */
package app.di.modules2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.jalretra.action.DefaultSessionInfo;
import app.usecase.interactors.NLPUseCaseImpl;
import app.voice.service.SpeechMarker;
import app.voice.service.SpeechSettings;
import app.voice.service.request.RequestHeaders;
import app.voice.stats.StatsSession;

public final class AsrDefinition extends Lambda implements Function2 {
    public static final AsrDefinition INSTANCE = new AsrDefinition();

    public AsrDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        org.koin.core.scope.Scope receiver = (org.koin.core.scope.Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) itArg;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Only the StatsSession lookup uses the "session_logger" qualifier; the other four come
        // from unqualified bindings. The flag defaults to "false" when the property is absent, and
        // Boolean.parseBoolean yields true only for "true" in any letter case, so "TRUE" enables
        // it while "yes" or "1" leaves it false. Argument order must follow the NLPUseCaseImpl
        // constructor.
        return new NLPUseCaseImpl((RequestHeaders) receiver.get(Reflection.getOrCreateKotlinClass(RequestHeaders.class), null, null), (SpeechSettings) receiver.get(Reflection.getOrCreateKotlinClass(SpeechSettings.class), null, null), (DefaultSessionInfo) receiver.get(Reflection.getOrCreateKotlinClass(DefaultSessionInfo.class), null, null), (SpeechMarker) receiver.get(Reflection.getOrCreateKotlinClass(SpeechMarker.class), null, null), (StatsSession) receiver.get(Reflection.getOrCreateKotlinClass(StatsSession.class), org.koin.core.qualifier.QualifierKt.named("session_logger"), null), Boolean.parseBoolean(receiver.getProperty("kiki_asr_only_kiki", "false")));
    }
}
