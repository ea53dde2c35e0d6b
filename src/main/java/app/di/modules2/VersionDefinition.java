/*
 * Koin definition lambda that builds a LoggingInteractor from a command resolver, a text source
 * and a version-name string, all resolved from the receiver scope.
 */
package app.di.modules2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.usecase.interactors.LoggingInteractor;
import app.voice.service.CommandResolver;
import app.voice.service.TextSource;

public final class VersionDefinition extends Lambda implements Function2 {
    public static final VersionDefinition INSTANCE = new VersionDefinition();

    public VersionDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        org.koin.core.scope.Scope receiver = (org.koin.core.scope.Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) itArg;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // String is a common type, so it is looked up only under the "version_code_name" qualifier
        // to pick the right value; the resolver and text source come from unqualified bindings. A
        // missing binding for any of the three stops construction.
        return new LoggingInteractor((CommandResolver) receiver.get(Reflection.getOrCreateKotlinClass(CommandResolver.class), null, null), (TextSource) receiver.get(Reflection.getOrCreateKotlinClass(TextSource.class), null, null), (String) receiver.get(Reflection.getOrCreateKotlinClass(String.class), org.koin.core.qualifier.QualifierKt.named("version_code_name"), null));
    }
}
