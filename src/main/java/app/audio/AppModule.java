package app.audio;

import app.session.SessionControl;
import app.timer.ExpiryChecker;
import app.timer.TimeoutChecker;
import app.voice.service.CommandMapper;
import app.voice.service.car.CarCommandParser;

public final class AppModule {

  /**
   * Built once when the class loads, from definitions.instance. The flags and the 3 are passed
   * through as given.
   */
  public static final g0.c.c.j.a module = o.a.a.a.y0.m.o1.c.y0(false, false, definitions.instance, 3);

  public static final class definitions extends o.z.c.m_2 implements o.z.b.l {
    public static final definitions instance = new definitions();

    public definitions() {
      super(1);
    }

    /**
     * Adds four bean definitions to koinModule.d. Each is built the same way: fresh options, the
     * module's qualifier a, an empty list, then Single or Factory.
     */
    @Override
    public Object invoke(Object receiver) {
      var koinModule = (g0.c.c.j.a) receiver;
      o.z.c.k.e(koinModule, "$receiver");
      AudioManagerDefinition audioManagerDefinition = AudioManagerDefinition.instance;
      g0.c.c.f.d options1 = koinModule.a(false, false);
      g0.c.c.l.a qualifier1 = koinModule.a;
      o.u.q emptyList1 = o.u.q.a_4;
      o.a.e expiryClass = o.z.c.x.a(ExpiryChecker.class);
      g0.c.c.f.a beanDef1 = new g0.c.c.f.a<>(qualifier1, expiryClass, null, audioManagerDefinition, g0.c.c.f.c.Single, emptyList1, options1, null, 128);
      o.a.a.a.y0.m.o1.c.f(koinModule.d, beanDef1);
      // Only this first definition is also passed with TimeoutChecker to p. No other definition
      // here gets a second type.
      o.a.a.a.y0.m.o1.c.p(beanDef1, o.z.c.x.a(TimeoutChecker.class));

      RepositoryDefinition repositoryDefinition = RepositoryDefinition.instance;
      g0.c.c.f.d options2 = koinModule.a(false, false);
      g0.c.c.l.a qualifier2 = koinModule.a;
      o.u.q emptyList2 = o.u.q.a_4;
      o.a.e carClass = o.z.c.x.a(CarCommandParser.class);
      // Only this definition uses Factory. The other three use Single.
      g0.c.c.f.a beanDef2 = new g0.c.c.f.a<>(qualifier2, carClass, null, repositoryDefinition, g0.c.c.f.c.Factory, emptyList2, options2, null, 128);
      o.a.a.a.y0.m.o1.c.f(koinModule.d, beanDef2);

      AudioManagerAdapterDefinition definition = AudioManagerAdapterDefinition.instance;
      g0.c.c.f.d options = koinModule.a(false, false);
      g0.c.c.l.a qualifier = koinModule.a;
      o.u.q emptyList = o.u.q.a_4;
      o.a.e sessionClass = o.z.c.x.a(SessionControl.class);
      g0.c.c.f.a beanDef3 = new g0.c.c.f.a<>(qualifier, sessionClass, null, definition, g0.c.c.f.c.Single, emptyList, options, null, 128);
      o.a.a.a.y0.m.o1.c.f(koinModule.d, beanDef3);

      EmptyDirectiveDefinition emptyDirectiveDefinition = EmptyDirectiveDefinition.instance;
      g0.c.c.f.d options4 = koinModule.a(false, false);
      g0.c.c.l.a qualifier4 = koinModule.a;
      o.u.q emptyList4 = o.u.q.a_4;
      o.a.e mapperClass = o.z.c.x.a(CommandMapper.class);
      g0.c.c.f.a beanDef4 = new g0.c.c.f.a<>(qualifier4, mapperClass, null, emptyDirectiveDefinition, g0.c.c.f.c.Single, emptyList4, options4, null, 128);
      o.a.a.a.y0.m.o1.c.f(koinModule.d, beanDef4);

      return o.s.a;
    }
  }
}
