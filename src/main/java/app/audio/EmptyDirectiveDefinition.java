/*
 * Koin definition that supplies an EmptyDirectiveProvider, a CommandMapper that maps any directive
 * list to an empty list of actions. It uses the scope and parameters only for the null checks.
 */
package app.audio;

public final class EmptyDirectiveDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final EmptyDirectiveDefinition instance = new EmptyDirectiveDefinition();

  public EmptyDirectiveDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    return new EmptyDirectiveProvider();
  }
}
