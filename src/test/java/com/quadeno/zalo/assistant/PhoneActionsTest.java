package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.AlarmClock;

import com.quadeno.zalo.assistant.smarthome.ui.activity.LumiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/** Directives from api/event/ turn into the phone's actions: clock, maps, volume. */
@RunWith(AppTestRunner.class)
public class PhoneActionsTest {

    private VoiceHosts hosts;
    private final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        hosts = new VoiceHosts();
        VoiceHosts.signIn("1001");
        app.grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    private LumiActivity turn(String words) {
        hosts.asr.transcript = words;
        return Robolectric.buildActivity(LumiActivity.class).setup().get();
    }

    @Test
    public void timerGoesToTheClock() throws Exception {
        turn("set a timer for 5 minutes");
        Intent[] timer = new Intent[1];
        VoiceHosts.await(() -> (timer[0] = app.getNextStartedActivity()) != null);
        assertEquals(AlarmClock.ACTION_SET_TIMER, timer[0].getAction());
        assertEquals(300, timer[0].getIntExtra(AlarmClock.EXTRA_LENGTH, 0));
    }

    @Test
    public void alarmIsSetAtTheTimeSaid() throws Exception {
        turn("wake me with an alarm at 7 30");
        Intent[] alarm = new Intent[1];
        VoiceHosts.await(() -> (alarm[0] = app.getNextStartedActivity()) != null);
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm[0].getAction());
        assertEquals(7, alarm[0].getIntExtra(AlarmClock.EXTRA_HOUR, 0));
        assertEquals(30, alarm[0].getIntExtra(AlarmClock.EXTRA_MINUTES, 0));
    }

    @Test
    public void directionsOpenGoogleMaps() throws Exception {
        LumiActivity lumi = turn("directions to ho guom");
        ShadowActivity shadow = Shadows.shadowOf(lumi);
        Intent[] maps = new Intent[1];
        VoiceHosts.await(() -> (maps[0] = shadow.getNextStartedActivity()) != null);
        assertEquals("com.google.android.apps.maps", maps[0].getPackage());
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=ho+guom", maps[0].getDataString());
    }

    @Test
    public void volumeUpRaisesTheMusicStream() throws Exception {
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        turn("volume up");
        VoiceHosts.await(() -> am.getStreamVolume(AudioManager.STREAM_MUSIC) > 3);
        assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) > 3);
    }
}
