package app.di.modules2;

import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

import app.jalretra.action.DefaultSessionInfo;
import app.voice.service.PreferenceStore;

/**
 * Each invoke returns a new DefaultSessionInfo around the PreferenceStore got from the receiver.
 */
public final class SettingsDefinition extends m_2 implements p {
    public static final SettingsDefinition INSTANCE = new SettingsDefinition();

    public SettingsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        // Wrong argument types fail at these casts with ClassCastException.
        g0.c.c.n.a receiver = (g0.c.c.n.a) receiverArg;
        g0.c.c.k.a parameters = (g0.c.c.k.a) itArg;
        k.e(receiver, "$receiver");
        k.e(parameters, "it");
        return new DefaultSessionInfo((PreferenceStore) receiver.b(x.a(PreferenceStore.class), null, null));
    }
}
