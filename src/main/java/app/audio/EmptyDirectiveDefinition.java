package app.audio;

public final class EmptyDirectiveDefinition extends o.z.c.m_2 implements o.z.b.p {
  public static final EmptyDirectiveDefinition instance = new EmptyDirectiveDefinition();

  public EmptyDirectiveDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (g0.c.c.n.a) receiver;
    var it = (g0.c.c.k.a) params;
    o.z.c.k.e(scope, "$receiver");
    o.z.c.k.e(it, "it");
    // Every call returns a new EmptyDirectiveProvider. AppModule registers this definition as
    // Single for CommandMapper.
    return new EmptyDirectiveProvider();
  }
}
