/*
 * Koin definition lambda that wires an authentication interactor from two beans taken from the
 * calling scope.
 */
package app.di.modules2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.usecase.interactors.AuthenticateInteractorImpl;
import app.voice.service.PreferenceStore;
import app.voice.service.request.RequestExecutor;

/**
 * Builds a new AuthenticateInteractorImpl per invoke; arguments go in the order RequestExecutor, then
 * PreferenceStore.
 */
public final class ChannelDefinition extends Lambda implements Function2 {
    /**
     * Holds no state, so this one shared instance can back every registration that uses it.
     */
    public static final ChannelDefinition INSTANCE = new ChannelDefinition();

    public ChannelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        org.koin.core.scope.Scope receiver = (org.koin.core.scope.Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) itArg;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Both lookups pass no qualifier and no parameters, so they resolve the default binding of
        // each type; the results are cast, and a binding of another type fails here with
        // ClassCastException.
        return new AuthenticateInteractorImpl((RequestExecutor) receiver.get(Reflection.getOrCreateKotlinClass(RequestExecutor.class), null, null), (PreferenceStore) receiver.get(Reflection.getOrCreateKotlinClass(PreferenceStore.class), null, null));
    }
}
