package app.audio;

import app.model.DeviceStateHolder;

public final class DirectiveProviderDefinition extends o.z.c.m_2 implements o.z.b.p {
  public static final DirectiveProviderDefinition instance = new DirectiveProviderDefinition();

  public DirectiveProviderDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (g0.c.c.n.a) receiver;
    var it = (g0.c.c.k.a) params;
    o.z.c.k.e(scope, "$receiver");
    o.z.c.k.e(it, "it");
    // Takes no dependencies. Every invocation returns a new DeviceStateHolder from the no-argument
    // constructor.
    return new DeviceStateHolder();
  }
}
