/*
 * Koin definition that returns a fixed string literal on every call, with no scope lookups; the
 * receiver and parameters are only null-checked.
 */
package app.audio;

public final class VersionDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final VersionDefinition instance = new VersionDefinition();

  public VersionDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    // The literal is returned as is, parentheses included.
    return "(21.12.1-21120101)";
  }
}
