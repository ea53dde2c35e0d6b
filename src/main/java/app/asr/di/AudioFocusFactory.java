/*
 * Koin definition body that builds a VolumeController around the AudioManager registered under the
 * "audio_manager_inject" qualifier. The single INSTANCE is shared, and each invoke call resolves
 * the manager from the scope it is given.
 */
package app.asr.di;

import android.media.AudioManager;

import app.volume.VolumeController;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AudioFocusFactory extends Lambda implements Function2 {
    public static final AudioFocusFactory INSTANCE;

    static {
        AudioFocusFactory audioFocusFactory = new AudioFocusFactory();
        INSTANCE = audioFocusFactory;
    }

    public AudioFocusFactory() {
        // Arity 2 matches the scope and definition parameters that Koin passes to invoke.
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object paramsArg) {
        // The receiver must be a Scope and the second argument DefinitionParameters, or these
        // casts throw ClassCastException.
        Scope $receiver = (Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters it = (org.koin.core.parameter.DefinitionParameters) paramsArg;
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        return new VolumeController((AudioManager) $receiver.get(Reflection.getOrCreateKotlinClass(AudioManager.class), org.koin.core.qualifier.QualifierKt.named("audio_manager_inject"), null));
    }
}
