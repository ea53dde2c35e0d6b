package app.audio;

import android.media.AudioManager;

import app.auth.device.DefaultAudioPolicy;

public final class AudioManagerDefinition extends o.z.c.m_2 implements o.z.b.p {
  public static final AudioManagerDefinition instance = new AudioManagerDefinition();

  public AudioManagerDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (g0.c.c.n.a) receiver;
    var it = (g0.c.c.k.a) params;
    o.z.c.k.e(scope, "$receiver");
    o.z.c.k.e(it, "it");
    // Requests AudioManager under "audio_manager_inject", the same name
    // AudioManagerAdapterDefinition uses.
    var qualifier = o.a.a.a.y0.m.o1.c.z0("audio_manager_inject");
    var audioManager = (AudioManager) scope.b(o.z.c.x.a(AudioManager.class), qualifier, null);
    return new DefaultAudioPolicy(audioManager);
  }
}
