/*
 * Koin definition that returns a fresh DeviceStateHolder on each invocation, taking nothing from
 * the scope or the parameters, which are only null-checked.
 */
package app.audio;

import app.model.DeviceStateHolder;

public final class DirectiveProviderDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final DirectiveProviderDefinition instance = new DirectiveProviderDefinition();

  public DirectiveProviderDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    // No dependencies are resolved here, so this definition cannot fail on a missing binding.
    return new DeviceStateHolder();
  }
}
