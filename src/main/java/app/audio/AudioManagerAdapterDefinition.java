/*
 * Koin definition that builds an AudioFocusDelegate around the AudioManager registered under the
 * "audio_manager_inject" qualifier. The Scope receiver supplies that dependency, and the
 * DefinitionParameters are null-checked but otherwise unused.
 */
package app.audio;

import android.media.AudioManager;

import smarthome.service.audiofocus.AudioFocusDelegate;

public final class AudioManagerAdapterDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final AudioManagerAdapterDefinition instance = new AudioManagerAdapterDefinition();

  public AudioManagerAdapterDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    var qualifier = org.koin.core.qualifier.QualifierKt.named("audio_manager_inject");
    // Looks up the qualified AudioManager; if no definition with that name is registered, Koin
    // throws and no delegate is built.
    var audioManager = (AudioManager) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AudioManager.class), qualifier, null);
    return new AudioFocusDelegate(audioManager);
  }
}
