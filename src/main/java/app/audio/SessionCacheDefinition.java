package app.audio;

import app.smarthome.presenter.ManufacturerRepository;
import app.smarthome.presenter.SkillPresenter;

public final class SessionCacheDefinition extends o.z.c.m_2 implements o.z.b.p {
  public static final SessionCacheDefinition instance = new SessionCacheDefinition();

  public SessionCacheDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (g0.c.c.n.a) receiver;
    var it = (g0.c.c.k.a) params;
    o.z.c.k.e(scope, "$receiver");
    o.z.c.k.e(it, "it");
    // Needs only ManufacturerRepository, the same unqualified binding SessionDataDefinition
    // requests.
    return new SkillPresenter((ManufacturerRepository) scope.b(o.z.c.x.a(ManufacturerRepository.class), null, null));
  }
}
