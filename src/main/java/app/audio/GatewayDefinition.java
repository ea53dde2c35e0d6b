package app.audio;

import app.auth.device.SmartHomeServices;
import app.voice.assistant.android.smarthome.device.setup.SetupServiceImpl;

public final class GatewayDefinition extends o.z.c.m_2 implements o.z.b.p {
  public static final GatewayDefinition instance = new GatewayDefinition();

  public GatewayDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (g0.c.c.n.a) receiver;
    var it = (g0.c.c.k.a) params;
    o.z.c.k.e(scope, "$receiver");
    o.z.c.k.e(it, "it");
    // SmartHomeServices is resolved unqualified, and every invocation builds a new
    // SetupServiceImpl.
    return new SetupServiceImpl((SmartHomeServices) scope.b(o.z.c.x.a(SmartHomeServices.class), null, null));
  }
}
