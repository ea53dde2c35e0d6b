/*
 * Koin definition lambda that builds an ErrorNotifyInteractor from the car command handler and a
 * Map bound under "error_voice_mapping".
 */
package app.di.modules2;

import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.usecase.interactors.ErrorNotifyInteractor;
import app.voice.service.car.CarCommandHandler;

public final class ErrorVoiceMappingDefinition extends Lambda implements Function2 {
    public static final ErrorVoiceMappingDefinition INSTANCE = new ErrorVoiceMappingDefinition();

    public ErrorVoiceMappingDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        org.koin.core.scope.Scope receiver = (org.koin.core.scope.Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) itArg;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Map is requested by its raw class, so the "error_voice_mapping" qualifier is what
        // separates this map from any other Map binding; its key and value types are not checked
        // here, and a mismatch only shows when the interactor reads an entry.
        return new ErrorNotifyInteractor((CarCommandHandler) receiver.get(Reflection.getOrCreateKotlinClass(CarCommandHandler.class), null, null), (Map) receiver.get(Reflection.getOrCreateKotlinClass(Map.class), org.koin.core.qualifier.QualifierKt.named("error_voice_mapping"), null));
    }
}
