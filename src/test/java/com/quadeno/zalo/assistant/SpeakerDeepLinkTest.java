package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.quadeno.zalo.assistant.smarthome.ui.activity.BrigdeLumiActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupLumiSpeakerActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupHCLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupSpeakerFinishActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupSpeakerLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupSpeakerRoomActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.LinkingEndpoints;

/** A link with manufactureId and mac opens the speaker setup, which signs in, links the speaker and goes on to place it. */
@RunWith(AppTestRunner.class)
public class SpeakerDeepLinkTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private LinkHosts hosts;

    @After
    public void tearDown() {
        // hosts is null if the LinkHosts constructor threw before it was assigned.
        if (hosts != null) hosts.stop();
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    /** The app's own route for the link: the manifest's filter picks BrigdeLumiActivity, which hands on. */
    private SetupLumiSpeakerActivity openLink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kiki://assistant/lumi_setup?manufactureId=LUMI&mac=" + MAC));
        // Resolving through the package manager shows that the manifest's intent filter, not the
        // test, picks the bridge.
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(BrigdeLumiActivity.class.getName(), target);
        BrigdeLumiActivity bridge = Robolectric.buildActivity(BrigdeLumiActivity.class, link).setup().get();
        // The setup screen is built from the intent the bridge started, so it receives whatever
        // the bridge passed on from the link.
        Intent setup = Shadows.shadowOf(bridge).getNextStartedActivity();
        assertEquals(SetupLumiSpeakerActivity.class.getName(), setup.getComponent().getClassName());
        return Robolectric.buildActivity(SetupLumiSpeakerActivity.class, setup).setup().get();
    }

    @Test
    public void signsInAndLinksOfflineSpeakerOnRetry() throws Exception {
        hosts = new LinkHosts(false);
        LinkingEndpoints linking = hosts.linking;
        SetupLumiSpeakerActivity setup = openLink();
        // Connect is clicked only after the voice session has a state, which the test takes to
        // mean the sign-in has run.
        HomeManagerRig.await(() -> setup.getVoiceSession().getSessionState() != null);
        setup.findViewById(R.id.btn_connect).performClick();
        // The first attempt runs before the speaker is marked online; only after it is counted
        // does the speaker come online.
        HomeManagerRig.await(() -> linking.attempts(MAC) == 1);
        linking.speakerOnline(MAC);
        // Moving the looper clock on by 10 s lets the app's delayed retry fire, and exactly 2
        // attempts are expected.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        HomeManagerRig.await(() -> Shadows.shadowOf(setup).peekNextStartedActivity() != null);
        assertEquals(2, linking.attempts(MAC));
        Intent location = Shadows.shadowOf(setup).getNextStartedActivity();
        assertEquals(SetupSpeakerLocationActivity.class.getName(), location.getComponent().getClassName());
        // The serial is the PickSound- prefix followed by the MAC without its colons, so
        // AA:BB:CC:DD:EE:01 becomes PickSound-AABBCCDDEE01.
        assertEquals("PickSound-AABBCCDDEE01", location.getStringExtra("serial_number"));
        SetupSpeakerLocationActivity intro = Robolectric.buildActivity(SetupSpeakerLocationActivity.class, location).setup().get();
        intro.findViewById(R.id.btn_next).performClick();
        Intent place = Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals(SetupHCLocationActivity.class.getName(), place.getComponent().getClassName());
        SetupHCLocationActivity hc = Robolectric.buildActivity(SetupHCLocationActivity.class, place).setup().get();
        hc.findViewById(R.id.tv_done).performClick();
        // The test waits for the screen to finish before reading the intent it started.
        HomeManagerRig.await(hc::isFinishing);
        finishLeadsToMain(Shadows.shadowOf(hc).getNextStartedActivity());
    }

    private static void finishLeadsToMain(Intent finish) {
        assertEquals(SetupSpeakerFinishActivity.class.getName(), finish.getComponent().getClassName());
        SetupSpeakerFinishActivity done = Robolectric.buildActivity(SetupSpeakerFinishActivity.class, finish).setup().get();
        done.findViewById(R.id.btn_done).performClick();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void speakerOfUserWithHomeIsPutInChosenRoom() throws Exception {
        hosts = new LinkHosts(true);
        // Here the speaker is online before the link opens, so the flow goes to room choice
        // instead of the location intro.
        hosts.linking.speakerOnline(MAC);
        SetupLumiSpeakerActivity setup = openLink();
        setup.findViewById(R.id.btn_connect).performClick();
        HomeManagerRig.await(() -> Shadows.shadowOf(setup).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(setup).getNextStartedActivity();
        assertEquals(SetupSpeakerRoomActivity.class.getName(), next.getComponent().getClassName());
        SetupSpeakerRoomActivity room = Robolectric.buildActivity(SetupSpeakerRoomActivity.class, next).setup().get();
        room.findViewById(R.id.btn_set_room).performClick();
        // Row 1 is the second room in the dialog's list, so the speaker's serial must then appear
        // in room(1) on the host.
        ManufacturerLinkTest.shown(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_room)).getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        HomeManagerRig.await(room::isFinishing);
        assertTrue(hosts.room(1).toString().contains("PickSound-AABBCCDDEE01"));
        finishLeadsToMain(Shadows.shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void refusingSpeakerStopsRetriesAndShowsAuthFail() throws Exception {
        hosts = new LinkHosts(true);
        LinkingEndpoints linking = hosts.linking;
        linking.refuse(MAC);
        SetupLumiSpeakerActivity setup = openLink();
        setup.findViewById(R.id.btn_connect).performClick();
        HomeManagerRig.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Advancing 100 s of looper time lets any pending retry run. A single recorded attempt
        // shows that the refusal stopped the retries.
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        assertEquals(1, linking.attempts(MAC));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(setup.getString(R.string.setup_speaker_linking_retry),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button ends the flow, and the setup screen finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(setup.isFinishing());
    }

    @Test
    public void signInFailureShowsLoginFailDialog() throws Exception {
        hosts = new LinkHosts(false);
        // With the backend down before the link opens, sign-in cannot complete, and the error
        // dialog must carry the exact title checked below.
        hosts.backend.stop();
        SetupLumiSpeakerActivity setup = openLink();
        HomeManagerRig.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Đăng nhập", Shadows.shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(setup.isFinishing());
    }
}
