package app.asr.di;

import g0.c.c.n.a;
import o.z.b.p;
import collect.k;
import collect.m_2;

public final class KeyCodeListFactory extends m_2 implements p {
    public static final KeyCodeListFactory INSTANCE;

    static {
        KeyCodeListFactory keyCodeListFactory = new KeyCodeListFactory();
        INSTANCE = keyCodeListFactory;
    }

    public KeyCodeListFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object paramsArg) {
        a $receiver = (a) receiverArg;
        g0.c.c.k.a it = (g0.c.c.k.a) paramsArg;
        k.e($receiver, "$receiver");
        k.e(it, "it");
        // The same five fixed codes come back in this order on every call; the arguments are
        // otherwise unused.
        return o.u.i.E(new Integer[]{101, 102, 112, 111, 110});
    }
}
