package app.asr.di;

import android.content.Context;

import app.alarm.AlarmScheduler;
import g0.c.c.n.a;
import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

public final class ContextFactory extends m_2 implements p {
    public static final ContextFactory INSTANCE;

    static {
        ContextFactory contextFactory = new ContextFactory();
        INSTANCE = contextFactory;
    }

    public ContextFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object paramsArg) {
        a $receiver = (a) receiverArg;
        g0.c.c.k.a it = (g0.c.c.k.a) paramsArg;
        k.e($receiver, "$receiver");
        k.e(it, "it");
        // Context is resolved without a qualifier, so the scheduler receives whichever Context is
        // bound for that type.
        return new AlarmScheduler((Context) $receiver.b(x.a(Context.class), null, null));
    }
}
