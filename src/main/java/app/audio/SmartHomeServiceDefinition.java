/*
 * Koin definition that builds a SmartHomeServiceProvider around the BaseApiClient registered under
 * the "kiki_service" qualifier.
 */
package app.audio;

import app.net.BaseApiClient;
import app.auth.device.SmartHomeServiceProvider;

public final class SmartHomeServiceDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final SmartHomeServiceDefinition instance = new SmartHomeServiceDefinition();

  public SmartHomeServiceDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    var qualifier = org.koin.core.qualifier.QualifierKt.named("kiki_service");
    // Unlike NamedGatewayDefinition, this lookup passes a qualifier and no parameter function, so
    // the client comes from a named binding rather than being configured with the ip_location_url
    // property.
    var apiClient = (BaseApiClient) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BaseApiClient.class), qualifier, null);
    return new SmartHomeServiceProvider(apiClient);
  }
}
