/*
 * Concrete player that holds the per-playback state its listeners read: the pending result
 * continuation, the finish and ready callbacks, and the listener that prepare attaches.
 */
package app.skill.audio;

import android.content.Context;

import androidx.annotation.NonNull;

import app.jalretra.action.ServiceResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class HlsPlayer extends BasePlayer {
    public PlaybackEventAdapter playerEventAdapter;
    public Continuation<ServiceResult<Object>> resultContinuation;
    public Function0<Unit> onFinished;
    public Function0<Unit> onReady;
    /**
     * Kept so callers can build media sources and players later with the same context.
     */
    public final Context appContext;

    public HlsPlayer(@NonNull Context context) {
        super(context);
        appContext = context;
    }
}
