/*
 * Builds the AuthenticateServiceImpl served for RequestExecutor lookups from a ServiceProvider
 * resolved out of the same scope.
 */
package app.di.modules;

import app.api.ServiceProvider;
import app.data.api.impl.AuthenticateServiceImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class TtsAdapterFactory extends Lambda<AuthenticateServiceImpl> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AuthenticateServiceImpl> {

    public static final TtsAdapterFactory INSTANCE = new TtsAdapterFactory();

    public TtsAdapterFactory() {
        super(2);
    }

    @Override
    public AuthenticateServiceImpl invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The provider is its only dependency; because ServiceProvider is a factory binding, each
        // call gets a provider with its own three BaseApiClient instances, shared with no other
        // service.
        return new AuthenticateServiceImpl(
                (ServiceProvider) scope.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, null));
    }

}
