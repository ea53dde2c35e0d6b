package app.di.modules;

final public class AppModule {
    /**
     * Built once, when this class is initialised, by running AppModuleDefinition.
     */
    public static final g0.c.c.j.a module = o.a.a.a.y0.m.o1.c.y0(
            false,
            false,
            AppModuleDefinition.INSTANCE,
            3
    );
}
