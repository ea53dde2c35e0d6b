/*
 * Builds a new ResultProvider for each CommandResolver lookup, taking nothing from the scope or
 * the parameters.
 */
package app.di.modules;

import app.data.api.impl.ResultProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultHandlerFactory extends Lambda<ResultProvider> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ResultProvider> {

    public static final DefaultHandlerFactory INSTANCE = new DefaultHandlerFactory();

    public DefaultHandlerFactory() {
        super(2);
    }

    @Override
    public ResultProvider invoke(org.koin.core.scope.Scope from, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(from, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Construction takes no arguments, so the scope and parameters are checked for null and
        // otherwise unused.
        return new ResultProvider();
    }
}
