/*
 * Koin definition that builds a HarmanSetupServiceImpl from the unqualified SmartHomeServices
 * binding in the receiving scope.
 */
package app.audio;

import app.auth.device.SmartHomeServices;
import m.a.a.a.c.auth.session.HarmanSetupServiceImpl;

public final class GatewayDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final GatewayDefinition instance = new GatewayDefinition();

  public GatewayDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    // A null qualifier and null parameters select the default, unnamed SmartHomeServices
    // definition; Koin throws if none is registered, and no service is created.
    return new HarmanSetupServiceImpl((SmartHomeServices) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SmartHomeServices.class), null, null));
  }
}
