/*
 * Koin definition body that assembles a ZingMp3Controller from four dependencies resolved out of
 * the calling scope: the ActivityTracker, the AudioManager qualified "audio_manager_inject", a
 * TimeoutChecker, and the StatsSession qualified "session_logger". Unqualified lookups take the
 * default binding of each type, while the two named ones must match their qualifier strings
 * exactly.
 */
package app.asr.di;

import android.media.AudioManager;

import app.asr.di.scope.activator.ZingMp3Controller;
import app.timer.TimeoutChecker;
import app.voice.stats.StatsSession;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AudioSessionFactory extends Lambda implements Function2 {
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
        Scope $receiver = (Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters it = (org.koin.core.parameter.DefinitionParameters) paramsArg;
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Dependencies are resolved left to right in constructor-argument order, so a lookup that
        // throws stops the later ones from being resolved at all.
        return new ZingMp3Controller((ActivityTracker) $receiver.get(Reflection.getOrCreateKotlinClass(ActivityTracker.class), null, null), (AudioManager) $receiver.get(Reflection.getOrCreateKotlinClass(AudioManager.class), org.koin.core.qualifier.QualifierKt.named("audio_manager_inject"), null), (TimeoutChecker) $receiver.get(Reflection.getOrCreateKotlinClass(TimeoutChecker.class), null, null), (StatsSession) $receiver.get(Reflection.getOrCreateKotlinClass(StatsSession.class), org.koin.core.qualifier.QualifierKt.named("session_logger"), null));
    }
}
