package app.di.modules2;

import java.util.Map;

import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

import app.usecase.interactors.ErrorNotifyInteractor;
import app.voice.service.car.CarCommandHandler;

/**
 * Each invoke builds a new ErrorNotifyInteractor from CarCommandHandler and that named Map.
 */
public final class ErrorVoiceMappingDefinition extends m_2 implements p {
    public static final ErrorVoiceMappingDefinition INSTANCE = new ErrorVoiceMappingDefinition();

    public ErrorVoiceMappingDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        g0.c.c.n.a receiver = (g0.c.c.n.a) receiverArg;
        g0.c.c.k.a parameters = (g0.c.c.k.a) itArg;
        k.e(receiver, "$receiver");
        k.e(parameters, "it");
        // The raw Map is requested under "error_voice_mapping"; its key and value types are not
        // checked by this cast.
        return new ErrorNotifyInteractor((CarCommandHandler) receiver.b(x.a(CarCommandHandler.class), null, null), (Map) receiver.b(x.a(Map.class), o.a.a.a.y0.m.o1.c.z0("error_voice_mapping"), null));
    }
}
