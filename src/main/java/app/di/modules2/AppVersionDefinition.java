/*
 * Koin definition lambda that builds a StatsSession from the scope's "kiki_app_version" property
 * each time it is invoked.
 */
package app.di.modules2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.voice.stats.StatsSession;

public final class AppVersionDefinition extends Lambda implements Function2 {
    public static final AppVersionDefinition INSTANCE = new AppVersionDefinition();

    public AppVersionDefinition() {
        // Arity 2 matches Function2: the Koin scope receiver and the definition parameters.
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        org.koin.core.scope.Scope receiver = (org.koin.core.scope.Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) itArg;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // No default is passed, so the property must be set on the Koin instance before this runs.
        return new StatsSession(receiver.getProperty("kiki_app_version"));
    }
}
