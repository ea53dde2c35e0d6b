/*
 * Koin definition lambdas that each resolve an already registered service from the calling Scope
 * and return it as a SpeechCompletion. Id 0 looks up SpeechRecognizer2 and any other id looks up
 * CarCommandHandler. Neither id builds a new object, and the parameters argument is checked but
 * not used.
 */
package definitions;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.voice.service.SpeechCompletion;
import app.voice.service.SpeechRecognizer2;
import app.voice.service.car.CarCommandHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Koin definitions of the services a cancel stops: ASR is the shared speech recognizer, PLAYER the
 * shared (DEFAULT) audio handler.
 */
public final class CancellableServiceDefinitions extends Lambda<SpeechCompletion> implements Function2<Scope, DefinitionParameters, SpeechCompletion> {
    public static final CancellableServiceDefinitions ASR = new CancellableServiceDefinitions(0);
    public static final CancellableServiceDefinitions PLAYER = new CancellableServiceDefinitions(1);

    public final int id;

    public CancellableServiceDefinitions(int id) {
        // The arity passed to Kotlin's Lambda base is 2, matching Function2.
        super(2);
        this.id = id;
    }

    @Override
    public SpeechCompletion invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Every id other than 0, not only 1, falls through to the CarCommandHandler lookup. Either
        // cast throws ClassCastException if the resolved object is not a SpeechCompletion.
        if (this.id == 0) {
            return (SpeechCompletion) scope.get(Reflection.getOrCreateKotlinClass(SpeechRecognizer2.class), null, null);
        }
        return (SpeechCompletion) scope.get(Reflection.getOrCreateKotlinClass(CarCommandHandler.class), null, null);
    }
}
