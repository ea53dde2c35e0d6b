/*
 * Assembles a ServiceProviderImpl from three BaseApiClient instances. One comes from the named
 * definition, and two come from the unqualified definition, which are told apart only by the
 * parameter supplier passed on each lookup.
 */
package app.di.modules;

import app.api.ServiceProviderImpl;
import app.net.BaseApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class KikiRepositoryFactory extends Lambda<ServiceProviderImpl> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ServiceProviderImpl> {

    public static final KikiRepositoryFactory INSTANCE = new KikiRepositoryFactory();

    public KikiRepositoryFactory() {
        super(2);
    }

    @Override
    public ServiceProviderImpl invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // The supplier with index 1 goes in as the third argument of scope.get, so its parameters
        // reach the unqualified BaseApiClient factory; that client becomes the constructor's
        // second argument.
        UrlSupplier urlSupplier1 = new UrlSupplier(1, scope);
        BaseApiClient call1 = (BaseApiClient) scope.get(Reflection.getOrCreateKotlinClass(BaseApiClient.class), null, urlSupplier1);

        // The supplier with index 0 produces the client that becomes the constructor's third
        // argument.
        UrlSupplier urlSupplier0 = new UrlSupplier(0, scope);
        BaseApiClient call0 = (BaseApiClient) scope.get(Reflection.getOrCreateKotlinClass(BaseApiClient.class), null, urlSupplier0);

        // The named client is resolved last but passed first.
        return new ServiceProviderImpl((BaseApiClient) scope.get(Reflection.getOrCreateKotlinClass(BaseApiClient.class), org.koin.core.qualifier.QualifierKt.named("kiki_service"), null), call1, call0);
    }
}
