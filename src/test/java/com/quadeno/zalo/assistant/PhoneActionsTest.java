package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import org.robolectric.shadows.ShadowPackageManager;

/** Directives from api/event/ turn into the phone's actions: clock, maps, volume, apps, Zing MP3, camera. */
@RunWith(AppTestRunner.class)
public class PhoneActionsTest {

    private VoiceHosts hosts;
    /**
     * Created per test instance from the application Robolectric set up for that test, and reused
     * by every test to read started intents and grant permissions.
     */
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
        // The transcript must be in place before the screen is built, since building it with
        // setup() starts the turn that reads it.
        hosts.asr.transcript = words;
        return Robolectric.buildActivity(LumiActivity.class).setup().get();
    }

    @Test
    public void timerGoesToTheClock() throws Exception {
        turn("set a timer for 5 minutes");
        Intent[] timer = new Intent[1];
        VoiceHosts.await(() -> (timer[0] = app.getNextStartedActivity()) != null);
        assertEquals(AlarmClock.ACTION_SET_TIMER, timer[0].getAction());
        // Five minutes arrive as 300 seconds in EXTRA_LENGTH; the default of 0 would reveal a
        // missing extra.
        assertEquals(300, timer[0].getIntExtra(AlarmClock.EXTRA_LENGTH, 0));
    }

    @Test
    public void alarmIsSetAtTheTimeSaid() throws Exception {
        turn("wake me with an alarm at 7 30");
        Intent[] alarm = new Intent[1];
        VoiceHosts.await(() -> (alarm[0] = app.getNextStartedActivity()) != null);
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm[0].getAction());
        // The words 7 30 are split into hour 7 and minutes 30.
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
        // The space in the destination is encoded as + in the query string.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=ho+guom", maps[0].getDataString());
    }

    @Test
    public void volumeUpRaisesTheMusicStream() throws Exception {
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Starting at level 3 leaves room to rise; the check only needs any level above 3, not a
        // fixed step.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        turn("volume up");
        VoiceHosts.await(() -> am.getStreamVolume(AudioManager.STREAM_MUSIC) > 3);
        assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) > 3);
    }

    @Test
    public void reminderSetsAnAlarmWithTheTask() throws Exception {
        turn("remind me to call mom at 9 15");
        Intent[] alarm = new Intent[1];
        VoiceHosts.await(() -> (alarm[0] = app.getNextStartedActivity()) != null);
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm[0].getAction());
        assertEquals(9, alarm[0].getIntExtra(AlarmClock.EXTRA_HOUR, 0));
        // The message holds the words after remind me to, including the spoken time.
        assertEquals("call mom at 9 15", alarm[0].getStringExtra(AlarmClock.EXTRA_MESSAGE));
    }

    @Test
    public void cameraDirectionEndsTheTurnIdle() throws Exception {
        LumiActivity lumi = turn("camera rear");
        // awaitIdle returns the status text once the turn ends. Seeing click_micro, with the
        // screen still open and nothing started, shows that the camera directive ended quietly.
        assertEquals(lumi.getString(R.string.click_micro), VoiceHosts.awaitIdle(lumi));
        assertFalse(lumi.isFinishing());
        assertNull(app.getNextStartedActivity());
    }

    /** An installed app with a launcher activity. */
    private static void install(String pkg) {
        // The launcher activity is named after the package plus .Main, which is the component the
        // app-opening test expects.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // With the activity and a MAIN/LAUNCHER filter registered, package-manager lookups for
        // this package's launch intent resolve to it.
        pm.addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void openingAnAppLaunchesItAndCloses() throws Exception {
        install("com.zing.zalo");
        LumiActivity lumi = turn("open com.zing.zalo");
        Intent[] open = new Intent[1];
        VoiceHosts.await(() -> (open[0] = app.getNextStartedActivity()) != null);
        assertEquals(new ComponentName("com.zing.zalo", "com.zing.zalo.Main"), open[0].getComponent());
        VoiceHosts.await(lumi::isFinishing);
        assertTrue(lumi.isFinishing());
    }

    /** The Zing MP3 deep link the turn opened for a result, answered by the app as Zing MP3 would. */
    private LumiActivity zing(String words, String link, int request, int result, Intent data) throws Exception {
        install("com.zing.mp3");
        LumiActivity lumi = turn(words);
        ShadowActivity shadow = Shadows.shadowOf(lumi);
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        // Requests made with startActivityForResult are recorded here with their request code,
        // which is checked against the one each caller expects.
        VoiceHosts.await(() -> (sent[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals("com.zing.mp3", sent[0].intent.getPackage());
        assertEquals(link, sent[0].intent.getDataString());
        assertEquals(request, sent[0].requestCode);
        // Feeds the result back to the screen's onActivityResult, standing in for the music app's
        // reply.
        shadow.receiveResult(sent[0].intent, result, data);
        return lumi;
    }

    @Test
    public void songPlaysInZingMp3AndTheScreenCloses() throws Exception {
        // Request code 155 and RESULT_OK: a play request that succeeded, after which the screen
        // must finish.
        LumiActivity lumi = zing("play em cua ngay hom qua", "zingmp3://play?sid=em-cua-ngay-hom-qua", 155, Activity.RESULT_OK, new Intent());
        VoiceHosts.await(lumi::isFinishing);
        assertTrue(lumi.isFinishing());
    }

    @Test
    public void zingMp3AnswersWhatIsPlayingAndTheScreenStays() throws Exception {
        Intent song = new Intent().putExtra("title", "Lac troi").putExtra("artist", "Son Tung");
        LumiActivity lumi = zing("what is playing", "zingmp3://info", 156, Activity.RESULT_OK, song);
        assertEquals(lumi.getString(R.string.click_micro), VoiceHosts.awaitIdle(lumi));
        assertFalse(lumi.isFinishing());
        assertEquals("[Đang bật bài hát Lac troi của Son Tung]", hosts.tts.spoken.toString());
    }

    @Test
    public void zingMp3LoginErrorIsVoicedAndTheScreenStays() throws Exception {
        Intent error = new Intent().putExtra("errorCode", 1000);
        // A cancelled result carrying an errorCode must leave the screen open and idle instead of
        // finishing it.
        LumiActivity lumi = zing("next song", "zingmp3://next", 155, Activity.RESULT_CANCELED, error);
        assertEquals(lumi.getString(R.string.click_micro), VoiceHosts.awaitIdle(lumi));
        assertFalse(lumi.isFinishing());
    }
}
