/*
 * Koin definition that creates an ExternalServiceQuery over an ExternalService API produced by a
 * BaseApiClient. The client is resolved with BaseUrlProvider as its parameter function, so the
 * client's definition receives the "ip_location_url" property as its parameter.
 */
package app.audio;

import app.net.BaseApiClient;
import m.a.a.a.c.auth.session.ExternalService;
import m.a.a.a.c.auth.session.ExternalServiceQuery;

public final class NamedGatewayDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final NamedGatewayDefinition instance = new NamedGatewayDefinition();

  public NamedGatewayDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    var apiClient = (BaseApiClient) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BaseApiClient.class), null, BaseUrlProvider.instance);
    // createService produces the ExternalService implementation that the query object wraps.
    return new ExternalServiceQuery(apiClient.createService(ExternalService.class));
  }
}
