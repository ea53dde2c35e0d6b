/*
 * Koin definition body that gathers two SpeechCompletion services, those qualified
 * "cancellable_asr_service" and "cancellable_player_service", into the events collection of a
 * fresh AsrEventScope. Each call builds a new scope object, so the two services are attached to
 * the instance returned here.
 */
package app.asr.di;

import app.asr.di.scope.AsrEventScope;
import app.voice.service.SpeechCompletion;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CancellableAsrFactory extends Lambda implements Function2 {
    public static final CancellableAsrFactory INSTANCE;

    static {
        CancellableAsrFactory cancellableAsrFactory = new CancellableAsrFactory();
        INSTANCE = cancellableAsrFactory;
    }

    public CancellableAsrFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object paramsArg) {
        Scope $receiver = (Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters it = (org.koin.core.parameter.DefinitionParameters) paramsArg;
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        AsrEventScope asrEventScope = new AsrEventScope();
        SpeechCompletion obj = (SpeechCompletion) $receiver.get(Reflection.getOrCreateKotlinClass(SpeechCompletion.class), org.koin.core.qualifier.QualifierKt.named("cancellable_asr_service"), null);
        // Throws if the lookup returned null, before the value can reach the events collection.
        Intrinsics.checkNotNullParameter(obj, "obj");
        asrEventScope.events.add(obj);
        // The player service is added after the ASR service, so if events keeps insertion order,
        // iterating it reaches the ASR service first.
        obj = (SpeechCompletion) $receiver.get(Reflection.getOrCreateKotlinClass(SpeechCompletion.class), org.koin.core.qualifier.QualifierKt.named("cancellable_player_service"), null);
        Intrinsics.checkNotNullParameter(obj, "obj");
        asrEventScope.events.add(obj);
        return asrEventScope;
    }
}
