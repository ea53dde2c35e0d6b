package app.audio;

import app.net.BaseApiClient;
import app.auth.device.SmartHomeServiceProvider;

public final class SmartHomeServiceDefinition extends o.z.c.m_2 implements o.z.b.p {
  public static final SmartHomeServiceDefinition instance = new SmartHomeServiceDefinition();

  public SmartHomeServiceDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (g0.c.c.n.a) receiver;
    var it = (g0.c.c.k.a) params;
    o.z.c.k.e(scope, "$receiver");
    o.z.c.k.e(it, "it");
    // BaseApiClient is requested under the "kiki_service" qualifier, not as an unqualified
    // binding.
    var qualifier = o.a.a.a.y0.m.o1.c.z0("kiki_service");
    var apiClient = (BaseApiClient) scope.b(o.z.c.x.a(BaseApiClient.class), qualifier, null);
    return new SmartHomeServiceProvider(apiClient);
  }
}
