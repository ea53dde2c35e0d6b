package app.asr.di;

import app.asr.di.scope.activator.MapsDeepLinkHandler;
import g0.c.c.n.a;
import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

public final class ComponentFactory extends m_2 implements p {
    public static final ComponentFactory INSTANCE;

    static {
        ComponentFactory componentFactory = new ComponentFactory();
        INSTANCE = componentFactory;
    }

    public ComponentFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object paramsArg) {
        a $receiver = (a) receiverArg;
        g0.c.c.k.a it = (g0.c.c.k.a) paramsArg;
        k.e($receiver, "$receiver");
        k.e(it, "it");
        // ActivityTracker is resolved without a qualifier, as AudioSessionFactory does, so both
        // receive whatever is bound for that type.
        return new MapsDeepLinkHandler((ActivityTracker) $receiver.b(x.a(ActivityTracker.class), null, null));
    }
}
