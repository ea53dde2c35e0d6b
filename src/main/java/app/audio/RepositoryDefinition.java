/*
 * Koin definition that builds an IntentLauncher around the default ActivityTracker from the
 * receiving scope; the definition parameters are null-checked and otherwise ignored.
 */
package app.audio;

import app.asr.di.ActivityTracker;
import app.auth.device.IntentLauncher;

public final class RepositoryDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final RepositoryDefinition instance = new RepositoryDefinition();

  public RepositoryDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    // The ActivityTracker is resolved on every invocation, so the launcher gets whatever instance
    // the tracker's own definition hands out.
    return new IntentLauncher((ActivityTracker) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ActivityTracker.class), null, null));
  }
}
