package app.audio;

import app.asr.di.ActivityTracker;
import app.auth.device.IntentLauncher;

public final class RepositoryDefinition extends o.z.c.m_2 implements o.z.b.p {
  public static final RepositoryDefinition instance = new RepositoryDefinition();

  public RepositoryDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (g0.c.c.n.a) receiver;
    var it = (g0.c.c.k.a) params;
    o.z.c.k.e(scope, "$receiver");
    o.z.c.k.e(it, "it");
    // Every invocation creates a new IntentLauncher around the unqualified ActivityTracker
    // binding.
    return new IntentLauncher((ActivityTracker) scope.b(o.z.c.x.a(ActivityTracker.class), null, null));
  }
}
