package app.di.modules2;

import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

import app.usecase.interactors.EngineLogHolder;
import app.voice.service.SpeechMarker;

/**
 * Each invoke builds a new EngineLogHolder around the SpeechMarker, which AsrDefinition also
 * requests.
 */
public final class DeviceDefinition extends m_2 implements p {
    public static final DeviceDefinition INSTANCE = new DeviceDefinition();

    public DeviceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        // Wrong argument types fail at these casts with ClassCastException.
        g0.c.c.n.a receiver = (g0.c.c.n.a) receiverArg;
        g0.c.c.k.a parameters = (g0.c.c.k.a) itArg;
        k.e(receiver, "$receiver");
        k.e(parameters, "it");
        return new EngineLogHolder((SpeechMarker) receiver.b(x.a(SpeechMarker.class), null, null));
    }
}
