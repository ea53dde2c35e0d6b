package app.audio;

import app.net.BaseApiClient;
import m.a.a.a.c.auth.session.ExternalService;
import m.a.a.a.c.auth.session.ExternalServiceQuery;

public final class NamedGatewayDefinition extends o.z.c.m_2 implements o.z.b.p {
  public static final NamedGatewayDefinition instance = new NamedGatewayDefinition();

  public NamedGatewayDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (g0.c.c.n.a) receiver;
    var it = (g0.c.c.k.a) params;
    o.z.c.k.e(scope, "$receiver");
    o.z.c.k.e(it, "it");
    // BaseApiClient is resolved unqualified, with BaseUrlProvider.instance as the third argument
    // where the other definitions pass null. ExternalService is created from that client.
    var apiClient = (BaseApiClient) scope.b(o.z.c.x.a(BaseApiClient.class), null, BaseUrlProvider.instance);
    return new ExternalServiceQuery(apiClient.createService(ExternalService.class));
  }
}
