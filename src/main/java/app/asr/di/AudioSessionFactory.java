package app.asr.di;

import android.media.AudioManager;

import app.client.main.core.module.di.scope.activator.AudioSessionController;
import app.timer.TimeoutChecker;
import app.voice.stats.StatsSession;
import g0.c.c.n.a;
import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

public final class AudioSessionFactory extends m_2 implements p {
    public static final AudioSessionFactory INSTANCE;

    static {
        AudioSessionFactory audioSessionFactory = new AudioSessionFactory();
        INSTANCE = audioSessionFactory;
    }

    public AudioSessionFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object paramsArg) {
        // The arguments arrive untyped, so a wrong type throws a ClassCastException before
        // anything is resolved.
        a $receiver = (a) receiverArg;
        g0.c.c.k.a it = (g0.c.c.k.a) paramsArg;
        k.e($receiver, "$receiver");
        k.e(it, "it");
        // ActivityTracker and TimeoutChecker are resolved without a qualifier, while AudioManager
        // and StatsSession are resolved by name. Argument order must match the constructor.
        return new AudioSessionController((ActivityTracker) $receiver.b(x.a(ActivityTracker.class), null, null), (AudioManager) $receiver.b(x.a(AudioManager.class), o.a.a.a.y0.m.o1.c.z0("audio_manager_inject"), null), (TimeoutChecker) $receiver.b(x.a(TimeoutChecker.class), null, null), (StatsSession) $receiver.b(x.a(StatsSession.class), o.a.a.a.y0.m.o1.c.z0("session_logger"), null));
    }
}
