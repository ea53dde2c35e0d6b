/*
 * Koin definition that wraps the "audio_manager_inject" AudioManager in a DefaultAudioPolicy,
 * resolving it the same way AudioManagerAdapterDefinition does for AudioFocusDelegate.
 */
package app.audio;

import android.media.AudioManager;

import app.auth.device.DefaultAudioPolicy;

public final class AudioManagerDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  /**
   * Shared stateless instance; each invoke call builds a new policy, so whether one policy is
   * reused depends on how Koin registers this definition.
   */
  public static final AudioManagerDefinition instance = new AudioManagerDefinition();

  public AudioManagerDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    var qualifier = org.koin.core.qualifier.QualifierKt.named("audio_manager_inject");
    var audioManager = (AudioManager) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AudioManager.class), qualifier, null);
    return new DefaultAudioPolicy(audioManager);
  }
}
