package app.asr.di;

import android.media.AudioManager;

import app.volume.VolumeController;
import g0.c.c.n.a;
import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

public final class AudioFocusFactory extends m_2 implements p {
    public static final AudioFocusFactory INSTANCE;

    static {
        AudioFocusFactory audioFocusFactory = new AudioFocusFactory();
        INSTANCE = audioFocusFactory;
    }

    public AudioFocusFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object paramsArg) {
        a $receiver = (a) receiverArg;
        g0.c.c.k.a it = (g0.c.c.k.a) paramsArg;
        k.e($receiver, "$receiver");
        k.e(it, "it");
        // This uses the same audio_manager_inject qualifier as AudioSessionFactory, so both
        // controllers receive the AudioManager bound under that name.
        return new VolumeController((AudioManager) $receiver.b(x.a(AudioManager.class), o.a.a.a.y0.m.o1.c.z0("audio_manager_inject"), null));
    }
}
