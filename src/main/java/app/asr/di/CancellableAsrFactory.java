package app.asr.di;

import app.asr.di.scope.AsrEventScope;
import app.voice.service.SpeechCompletion;
import g0.c.c.n.a;
import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

public final class CancellableAsrFactory extends m_2 implements p {
    public static final CancellableAsrFactory INSTANCE;

    static {
        CancellableAsrFactory cancellableAsrFactory = new CancellableAsrFactory();
        INSTANCE = cancellableAsrFactory;
    }

    public CancellableAsrFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object paramsArg) {
        // The arguments arrive untyped, so a wrong type fails here with a ClassCastException.
        a $receiver = (a) receiverArg;
        g0.c.c.k.a it = (g0.c.c.k.a) paramsArg;
        k.e($receiver, "$receiver");
        k.e(it, "it");
        // A fresh scope is built on every invocation.
        AsrEventScope asrEventScope = new AsrEventScope();
        // Both completions are looked up by name qualifier and added in this order: the asr
        // service first, then the player service.
        SpeechCompletion obj = (SpeechCompletion) $receiver.b(x.a(SpeechCompletion.class), o.a.a.a.y0.m.o1.c.z0("cancellable_asr_service"), null);
        k.e(obj, "obj");
        asrEventScope.events.add(obj);
        obj = (SpeechCompletion) $receiver.b(x.a(SpeechCompletion.class), o.a.a.a.y0.m.o1.c.z0("cancellable_player_service"), null);
        k.e(obj, "obj");
        asrEventScope.events.add(obj);
        return asrEventScope;
    }
}
