package app.asr.di;

import app.asr.AsrEngine;
import app.asr.SpeechRouter;
import g0.c.c.n.a;
import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

public final class KikiAsrFactory extends m_2 implements p {
    public static final KikiAsrFactory INSTANCE;

    static {
        KikiAsrFactory kikiAsrFactory = new KikiAsrFactory();
        INSTANCE = kikiAsrFactory;
    }

    public KikiAsrFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object paramsArg) {
        a $receiver = (a) receiverArg;
        g0.c.c.k.a it = (g0.c.c.k.a) paramsArg;
        k.e($receiver, "$receiver");
        k.e(it, "it");
        // Both engines are always resolved by name qualifier, whatever the flag says.
        AsrEngine googleAsr = (AsrEngine) $receiver.b(x.a(AsrEngine.class), o.a.a.a.y0.m.o1.c.z0("google_asr"), null);
        AsrEngine kikiAsr = (AsrEngine) $receiver.b(x.a(AsrEngine.class), o.a.a.a.y0.m.o1.c.z0("kiki_asr"), null);
        k.e("kiki_asr_only_kiki", "key");
        k.e("false", "defaultValue");
        // The flag is stored as text. parseBoolean yields true only for "true", ignoring case, so
        // any other value means false.
        boolean onlyKiki = Boolean.parseBoolean($receiver.j.c("kiki_asr_only_kiki", "false"));
        return new SpeechRouter(googleAsr, kikiAsr, onlyKiki);
    }
}
