/*
 * Koin definition lambda that wraps the scope's SpeechMarker in a new EngineLogHolder on each
 * invoke.
 */
package app.di.modules2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.usecase.interactors.EngineLogHolder;
import app.voice.service.SpeechMarker;

public final class DeviceDefinition extends Lambda implements Function2 {
    /**
     * Shared, stateless instance handed to Koin.
     */
    public static final DeviceDefinition INSTANCE = new DeviceDefinition();

    public DeviceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        org.koin.core.scope.Scope receiver = (org.koin.core.scope.Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) itArg;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The SpeechMarker comes from the unqualified binding; whether that yields a shared or a
        // new marker depends on how SpeechMarker is registered, not on this lambda.
        return new EngineLogHolder((SpeechMarker) receiver.get(Reflection.getOrCreateKotlinClass(SpeechMarker.class), null, null));
    }
}
