package app.audio;

import android.media.AudioManager;

import smarthome.service.audiofocus.AudioFocusDelegate;

public final class AudioManagerAdapterDefinition extends o.z.c.m_2 implements o.z.b.p {
  public static final AudioManagerAdapterDefinition instance = new AudioManagerAdapterDefinition();

  public AudioManagerAdapterDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (g0.c.c.n.a) receiver;
    var it = (g0.c.c.k.a) params;
    o.z.c.k.e(scope, "$receiver");
    o.z.c.k.e(it, "it");
    // Uses the same "audio_manager_inject" qualifier as AudioManagerDefinition. Renaming it in
    // only one place makes the two request different bindings.
    var qualifier = o.a.a.a.y0.m.o1.c.z0("audio_manager_inject");
    var audioManager = (AudioManager) scope.b(o.z.c.x.a(AudioManager.class), qualifier, null);
    return new AudioFocusDelegate(audioManager);
  }
}
