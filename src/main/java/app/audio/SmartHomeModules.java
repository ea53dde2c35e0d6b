package app.audio;

public final class SmartHomeModules {

    /**
     * Built once at class initialization from the shared definitions instance.
     */
    public static final g0.c.c.j.a module =
            o.a.a.a.y0.m.o1.c.y0(false, false, SmartHomeModuleDefinitions.instance, 3);

}
