/*
 * Opens the night-mode screen with a device's raw JSON, passed as the raw_hc extra, taken from the
 * session that HomeManagerRig loads, and checks reading, saving and error display. A fresh rig is
 * built before each test and stopped after it. After saving, rig.load() is called again, so the
 * second screen starts from the rig's stored data rather than from the first screen's copy.
 */
package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quadeno.zalo.assistant.smarthome.ui.activity.NightModeControlActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The speaker's night-mode screen, opened with the raw_hc that the device detail passes. */
@RunWith(AppTestRunner.class)
public class NightModeTest {
    private HomeManagerRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new HomeManagerRig();
    }

    @After
    public void tearDown() throws Exception {
        HomeManagerRig.stop(rig);
    }

    private NightModeControlActivity open(String rawHc) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NightModeControlActivity.class).putExtra("raw_hc", rawHc);
        // setup() runs create, start and resume, which is when the screen begins fetching the
        // night-mode info the tests wait for.
        return Robolectric.buildActivity(NightModeControlActivity.class, intent).setup().get();
    }

    @Test
    public void readsAndSavesSchedule() throws Exception {
        NightModeControlActivity screen = open(rig.load().getDeviceMap().get("hc1").rawString);
        // Polls until the asynchronous fetch has filled in the night-mode info; only then is the
        // end time on screen meaningful.
        HomeManagerRig.await(() -> screen.getNightModeInfo() != null);
        assertEquals("6:00", ((TextView) screen.findViewById(R.id.tv_time_end)).getText().toString());
        // Clicks the status switch, then tv_cn, then save; a successful save finishes the screen,
        // which the wait below detects.
        screen.findViewById(R.id.night_mode_status).performClick();
        screen.findViewById(R.id.tv_cn).performClick();
        screen.findViewById(R.id.tv_save).performClick();
        HomeManagerRig.await(screen::isFinishing);
        assertTrue(screen.isFinishing());

        NightModeControlActivity again = open(rig.load().getDeviceMap().get("hc1").rawString);
        HomeManagerRig.await(() -> again.getNightModeInfo() != null);
        // The reopened screen must show an enabled schedule with six repeat days, as saved by the
        // first screen.
        assertTrue(again.getNightModeInfo().schedule.enabled);
        assertEquals(6, again.getNightModeInfo().schedule.repeatDays.size());
    }

    @Test
    public void backendErrorIsShown() throws Exception {
        // Keeps hc1's JSON but replaces endpoint_id with one the rig does not know, so the backend
        // answers with an error and the toast's text ends with that error code.
        JSONObject other = new JSONObject(rig.load().getDeviceMap().get("hc1").rawString).put("endpoint_id", "gone");
        open(other.toString());
        HomeManagerRig.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("-1006"));
    }
}
