package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.widget.TextView;

import com.quadeno.zalo.assistant.smarthome.ui.activity.LumiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** LumiActivity runs voice turns: listen (Kiki ASR), understand (api/event/), execute, speak (TTS); errors, stop. */
@RunWith(AppTestRunner.class)
public class VoiceTurnTest {

    private VoiceHosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = new VoiceHosts();
        VoiceHosts.signIn("1001");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void turnRecognisesUnderstandsAndSpeaks() throws Exception {
        hosts.asr.transcript = "hello kiki";
        LumiActivity lumi = Robolectric.buildActivity(LumiActivity.class).setup().get();
        VoiceHosts.await(() -> !hosts.tts.spoken.isEmpty());
        assertTrue(hosts.asr.audioBytes >= 3200);
        assertTrue(hosts.asr.lastQuery, hosts.asr.lastQuery.endsWith("&user_id=1001&client_app_type=android&version=2"));
        assertEquals("[You said hello kiki]", hosts.tts.spoken.toString());
        assertEquals("hello kiki", ((TextView) lumi.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void emptyTranscriptEndsTheTurnAndCloses() throws Exception {
        LumiActivity lumi = Robolectric.buildActivity(LumiActivity.class).setup().get();
        VoiceHosts.await(lumi::isFinishing);
        assertTrue(lumi.isFinishing());
        assertTrue(hosts.asr.audioBytes >= 3200);
        assertTrue(hosts.tts.spoken.isEmpty());
    }

    @Test
    public void stopCancelsTheTurn() throws Exception {
        hosts.asr.transcript = "hello kiki";
        ActivityController<LumiActivity> controller = Robolectric.buildActivity(LumiActivity.class).setup();
        controller.pause().stop();
        VoiceHosts.await(() -> false);
        assertTrue(controller.get().isFinishing());
        assertTrue(hosts.tts.spoken.isEmpty());
    }
}
