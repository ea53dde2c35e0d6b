package app.audio;

public final class VersionDefinition extends o.z.c.m_2 implements o.z.b.p {
  public static final VersionDefinition instance = new VersionDefinition();

  public VersionDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (g0.c.c.n.a) receiver;
    var it = (g0.c.c.k.a) params;
    o.z.c.k.e(scope, "$receiver");
    o.z.c.k.e(it, "it");
    // Returns a fixed string literal, and nothing from scope or params feeds into it.
    return "(21.12.1-21120101)";
  }
}
