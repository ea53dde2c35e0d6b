package app.audio;

import app.voice.engine.RecognitionSession;
import app.smarthome.presenter.ManufacturerRepository;
import app.smarthome.presenter.SmartHomePresenter;
import app.model.DeviceStateHolder;

public final class SessionDataDefinition extends o.z.c.m_2 implements o.z.b.p {
  public static final SessionDataDefinition instance = new SessionDataDefinition();

  public SessionDataDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (g0.c.c.n.a) receiver;
    var it = (g0.c.c.k.a) params;
    o.z.c.k.e(scope, "$receiver");
    o.z.c.k.e(it, "it");
    // RecognitionSession and ManufacturerRepository are resolved without a qualifier.
    var recognitionSession = (RecognitionSession) scope.b(o.z.c.x.a(RecognitionSession.class), null, null);
    var manufacturerRepository = (ManufacturerRepository) scope.b(o.z.c.x.a(ManufacturerRepository.class), null, null);
    // Uses the same "session_data" qualifier as SessionStoreDefinition, so both presenters request
    // the DeviceStateHolder registered under that name.
    var qualifier = o.a.a.a.y0.m.o1.c.z0("session_data");
    var deviceState = (DeviceStateHolder) scope.b(o.z.c.x.a(DeviceStateHolder.class), qualifier, null);
    return new SmartHomePresenter(recognitionSession, manufacturerRepository, deviceState);
  }
}
