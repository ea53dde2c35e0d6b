package com.quadeno.zalo.assistant;

import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.koin.core.context.GlobalContext;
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

    VoiceHosts() throws Exception {
        Properties s = StandIns.settings();
        backend = StandIns.backend(5);
        NlpEndpoints.register(backend);
        asr = new AsrStandIn(s.getProperty("kiki_asr_url"), token -> backend.userOfDeviceToken(token) != null);
        tts = new TtsStandIn(s.getProperty("kiki_tts_url"), s.getProperty("kiki_tts_api_key"), s.getProperty("kiki_tts_secret_key"));
    }

    /** Signs the user in through the app's own session (register + device token, stored as the app stores it). */
    static void signIn(String userId) throws Exception {
        RecognitionSession session = GlobalContext.INSTANCE.get().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> session.startSessionWith(userId, c));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        ShadowLooper.idleMainLooper();
    }

    @Override
    public void close() throws Exception {
        backend.stop();
        tts.stop();
        asr.stop(500);
    }
}
