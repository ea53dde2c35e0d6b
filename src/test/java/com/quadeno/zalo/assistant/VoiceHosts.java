package com.quadeno.zalo.assistant;

import android.app.Activity;
import android.widget.TextView;

import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.koin.core.context.GlobalContext;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import app.voice.engine.RecognitionSession;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.asr.AsrStandIn;
import stubs.backend.BackendStandIn;
import stubs.backend.NlpEndpoints;
import stubs.tts.TtsStandIn;

/** The voice assistant's hosts (backend with api/event/, ASR, TTS) where the settings point, and a signed-in user. */
final class VoiceHosts implements AutoCloseable {

    final BackendStandIn backend;
    final AsrStandIn asr;
    final TtsStandIn tts;
    /** PCM bytes the app's players wrote to the audio output. */
    final AtomicLong played = new AtomicLong();

    VoiceHosts() throws Exception {
        Properties s = StandIns.settings();
        backend = StandIns.backend(5);
        NlpEndpoints.register(backend);
        asr = new AsrStandIn(s.getProperty("kiki_asr_url"), token -> backend.userOfDeviceToken(token) != null);
        tts = new TtsStandIn(s.getProperty("kiki_tts_url"), s.getProperty("kiki_tts_api_key"), s.getProperty("kiki_tts_secret_key"));
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
    }

    /** Signs the user in through the app's own session (register + device token, stored as the app stores it). */
    static void signIn(String userId) throws Exception {
        RecognitionSession session = GlobalContext.INSTANCE.get().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> session.startSessionWith(userId, c));
    }

    /**
     * Runs the main looper until done holds, 9 s at most. The looper's clock is moved on with the
     * time slept: ExoPlayer's playback thread schedules its work and the audio's end by that clock.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs until the screen shows the tap-to-talk prompt of an idle assistant; returns its status text. */
    static String awaitIdle(Activity screen) throws InterruptedException {
        TextView status = screen.findViewById(R.id.tv_status);
        String idle = screen.getString(R.string.click_micro);
        await(() -> idle.contentEquals(status.getText()));
        return status.getText().toString();
    }

    @Override
    public void close() throws Exception {
        backend.stop();
        tts.stop();
        asr.stop(500);
    }
}
