/*
 * Koin definition lambda that builds a DefaultSessionInfo backed by the scope's PreferenceStore.
 */
package app.di.modules2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.jalretra.action.DefaultSessionInfo;
import app.voice.service.PreferenceStore;

public final class SettingsDefinition extends Lambda implements Function2 {
    /**
     * Stateless singleton given to Koin as the definition function.
     */
    public static final SettingsDefinition INSTANCE = new SettingsDefinition();

    public SettingsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        org.koin.core.scope.Scope receiver = (org.koin.core.scope.Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) itArg;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Uses the unqualified PreferenceStore binding, the same one ChannelDefinition passes to
        // the authentication interactor, so both work against whatever store that binding
        // supplies.
        return new DefaultSessionInfo((PreferenceStore) receiver.get(Reflection.getOrCreateKotlinClass(PreferenceStore.class), null, null));
    }
}
