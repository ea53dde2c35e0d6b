package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.quadeno.zalo.assistant.smarthome.ui.activity.LumiActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.voice.service.PreferenceStore;
import app.voice.service.car.CarCommandHandler;
import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.QualifierKt;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** LumiActivity runs voice turns: listen (Kiki ASR or Google), understand (api/event/), execute, speak (TTS), then idle, listen again or close; errors, offline, stop. */
@RunWith(AppTestRunner.class)
public class VoiceTurnTest {

    private VoiceHosts hosts;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        hosts = new VoiceHosts();
        VoiceHosts.signIn("1001");
        // Granted on the application, so every LumiActivity built afterwards has microphone
        // access.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void turnRecognisesUnderstandsSpeaksAndGoesIdle() throws Exception {
        hosts.asr.transcript = "hello kiki";
        LumiActivity lumi = Robolectric.buildActivity(LumiActivity.class).setup().get();
        // The first turn starts with no tap; the test only waits until TTS has spoken.
        VoiceHosts.await(() -> !hosts.tts.spoken.isEmpty());
        assertEquals(lumi.getString(R.string.click_micro), VoiceHosts.awaitIdle(lumi));
        assertTrue(hosts.asr.audioBytes >= 3200);
        // The ASR query must carry the user id 1001 that setUp signed in.
        assertTrue(hosts.asr.lastQuery, hosts.asr.lastQuery.endsWith("&user_id=1001&client_app_type=android&version=2"));
        assertEquals("[You said hello kiki]", hosts.tts.spoken.toString());
        // played counts the PCM bytes written through ShadowAudioTrack, and exactly 6400 are
        // expected for this turn.
        assertEquals(6400, hosts.played.get());
    }

    @Test
    public void kikiShowsListeningWhileStreamingAndTheMicTakesTheNextTap() throws Exception {
        hosts.asr.transcript = "hello kiki";
        // stillSpeaking keeps the stream open so the listening status can be read mid-turn;
        // clearing it lets the turn end.
        hosts.asr.stillSpeaking = true;
        LumiActivity lumi = Robolectric.buildActivity(LumiActivity.class).setup().get();
        VoiceHosts.await(() -> hosts.asr.audioBytes >= 3200);
        assertEquals(lumi.getString(R.string.micro_listening), ((TextView) lumi.findViewById(R.id.tv_status)).getText().toString());
        hosts.asr.stillSpeaking = false;
        VoiceHosts.awaitIdle(lumi);
        hosts.asr.transcript = "hello again";
        // Unlike the first turn, the second one needs a tap on the mic.
        lumi.findViewById(R.id.assistant_btn).performClick();
        VoiceHosts.await(() -> hosts.tts.spoken.size() == 2);
        assertEquals("[You said hello kiki, You said hello again]", hosts.tts.spoken.toString());
    }

    @Test
    public void questionIsSpokenThenTheAssistantListensAgain() throws Exception {
        // This transcript is answered with a question. The assistant then listens again with no
        // tap, so the second transcript gets its own answer.
        hosts.asr.transcript = "what time is it?";
        Robolectric.buildActivity(LumiActivity.class).setup();
        VoiceHosts.await(() -> !hosts.tts.spoken.isEmpty());
        hosts.asr.transcript = "hello kiki";
        VoiceHosts.await(() -> hosts.tts.spoken.size() == 2);
        assertEquals("[What do you mean by what time is it?, You said hello kiki]", hosts.tts.spoken.toString());
    }

    @Test
    public void emptyTranscriptEndsTheTurnAndCloses() throws Exception {
        // With the transcript left unset, the turn ends with no answer: the activity finishes
        // after streaming audio and speaks nothing.
        LumiActivity lumi = Robolectric.buildActivity(LumiActivity.class).setup().get();
        VoiceHosts.await(lumi::isFinishing);
        assertTrue(lumi.isFinishing());
        assertTrue(hosts.asr.audioBytes >= 3200);
        assertTrue(hosts.tts.spoken.isEmpty());
    }

    @Test
    public void withoutNetworkTheOfflineNoticePlaysAndCloses() throws Exception {
        // A null active network makes the turn take the offline path: audio still plays, but the
        // ASR is never queried.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LumiActivity lumi = Robolectric.buildActivity(LumiActivity.class).setup().get();
        VoiceHosts.await(lumi::isFinishing);
        assertTrue(lumi.isFinishing());
        assertTrue(hosts.played.get() > 0);
        assertNull(hosts.asr.lastQuery);
    }

    @Test
    public void playersShareOneCacheFolder() {
        for (int i = 0; i < 2; i++) {
            // Two lookups of the player_service CarCommandHandler from Koin must not create two
            // download folders.
            GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(CarCommandHandler.class), QualifierKt.named("player_service"), null);
        }
        // The process's one cache may have been made in an earlier test's folder, so none here is
        // as right as one.
        File[] folders = app.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("downloads"));
        assertTrue(folders.length <= 1);
    }

    @Test
    public void stopCancelsTheTurn() throws Exception {
        hosts.asr.transcript = "hello kiki";
        ActivityController<LumiActivity> controller = Robolectric.buildActivity(LumiActivity.class).setup();
        controller.pause().stop();
        // await(() -> false) runs for its whole 9 s, which gives any turn still running time to
        // speak; nothing must be spoken.
        VoiceHosts.await(() -> false);
        assertTrue(controller.get().isFinishing());
        assertTrue(hosts.tts.spoken.isEmpty());
    }

    /** The last answer chose GOOGLE and the Google app is an enabled input method with a recognition service. */
    private void googleChosen() {
        // The Google path needs both the stored GOOGLE choice and an enabled Google input method
        // with a registered RecognitionService.
        PreferenceStore store = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(PreferenceStore.class), null, null);
        store.putString("last_asr_name_key", "GOOGLE");
        String google = "com.google.android.googlequicksearchbox";
        Shadows.shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(List.of(new InputMethodInfo(google, "Voice", "Google", null)));
        ComponentName service = new ComponentName(google, google + ".Recognition");
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    private ShadowSpeechRecognizer googleListening() throws Exception {
        googleChosen();
        Robolectric.buildActivity(LumiActivity.class).setup();
        // The shadow's latest recognizer stays null until the app creates one.
        VoiceHosts.await(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null);
        ShadowSpeechRecognizer recognizer = Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Recognition must be requested in Vietnamese.
        assertEquals("vi-VN", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        return recognizer;
    }

    @Test
    public void googleRecognisesWhenTheLastAnswerChoseIt() throws Exception {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("hello google")));
        // The results reach the app's listener as if Google had recognised them, and Kiki's ASR
        // must then see no query.
        googleListening().triggerOnResults(results);
        VoiceHosts.await(() -> !hosts.tts.spoken.isEmpty());
        assertEquals("[You said hello google]", hosts.tts.spoken.toString());
        assertNull(hosts.asr.lastQuery);
    }

    @Test
    public void googlePermissionErrorOpensTheGoogleAppSettings() throws Exception {
        googleListening().triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS);
        Intent[] settings = new Intent[1];
        // Writing into the array lets the lambda keep the started intent, because a lambda cannot
        // assign a local variable.
        VoiceHosts.await(() -> (settings[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings[0].getAction());
        // The settings screen opens on the Google app's package, given as a package: URI.
        assertEquals("package:com.google.android.googlequicksearchbox", settings[0].getDataString());
    }

    @Test
    public void onlyKikiSettingKeepsKikiListeningThoughGoogleWasChosen() throws Exception {
        // The property is set on Koin before the activity starts. It overrides the stored GOOGLE
        // choice, and no SpeechRecognizer is ever created.
        GlobalContext.INSTANCE.get().setProperty("kiki_asr_only_kiki", "true");
        googleChosen();
        hosts.asr.transcript = "hello kiki";
        Robolectric.buildActivity(LumiActivity.class).setup();
        VoiceHosts.await(() -> !hosts.tts.spoken.isEmpty());
        assertEquals("[You said hello kiki]", hosts.tts.spoken.toString());
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }
}
