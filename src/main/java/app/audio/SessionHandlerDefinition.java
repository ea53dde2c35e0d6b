package app.audio;

import app.voice.engine.RecognitionSession;
import smarthome.homemanager.DeviceRepository;
import smarthome.homemanager.NightModePresenter;

public final class SessionHandlerDefinition extends o.z.c.m_2 implements o.z.b.p {
  public static final SessionHandlerDefinition instance = new SessionHandlerDefinition();

  public SessionHandlerDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (g0.c.c.n.a) receiver;
    var it = (g0.c.c.k.a) params;
    o.z.c.k.e(scope, "$receiver");
    o.z.c.k.e(it, "it");
    // Both dependencies are resolved unqualified, RecognitionSession first and DeviceRepository
    // second, to match constructor order. Every call builds a new presenter.
    return new NightModePresenter((RecognitionSession) scope.b(o.z.c.x.a(RecognitionSession.class), null, null), (DeviceRepository) scope.b(o.z.c.x.a(DeviceRepository.class), null, null));
  }
}
