package app.di.modules2;

import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

import app.usecase.interactors.AuthenticateInteractor;
import app.voice.service.PreferenceStore;
import app.voice.service.request.RequestExecutor;

/**
 * Builds a new AuthenticateInteractor per invoke; arguments go in the order RequestExecutor, then
 * PreferenceStore.
 */
public final class ChannelDefinition extends m_2 implements p {
    public static final ChannelDefinition INSTANCE = new ChannelDefinition();

    public ChannelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        // Wrong argument types fail at these casts with ClassCastException.
        g0.c.c.n.a receiver = (g0.c.c.n.a) receiverArg;
        g0.c.c.k.a parameters = (g0.c.c.k.a) itArg;
        k.e(receiver, "$receiver");
        k.e(parameters, "it");
        return new AuthenticateInteractor((RequestExecutor) receiver.b(x.a(RequestExecutor.class), null, null), (PreferenceStore) receiver.b(x.a(PreferenceStore.class), null, null));
    }
}
