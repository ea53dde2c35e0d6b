package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quadeno.zalo.assistant.smarthome.ui.activity.CreateRoomActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditDeviceActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditRoomActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SelectRoomForZoneActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import alexa.smarthome.parser.ControlMode;

/** The create and rename screens, started with the extras their callers pass. */
@RunWith(AppTestRunner.class)
public class EditNameTest {
    /**
     * Built anew by each test; HomeManagerRig.stop also accepts null, in case construction failed.
     */
    private HomeManagerRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new HomeManagerRig();
    }

    @After
    public void tearDown() throws Exception {
        HomeManagerRig.stop(rig);
    }

    static <T extends Activity> T submit(Class<T> type, Intent intent, String name) {
        // setClass makes both a bare extras intent and an intent recorded from a caller target the
        // screen. The screen is not made visible; clicks still run its handlers.
        T screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        screen.findViewById(R.id.btn_action).performClick();
        return screen;
    }

    @Test
    public void createsRoomAndHandsResultBack() throws Exception {
        CreateRoomActivity screen = submit(CreateRoomActivity.class, new Intent().putExtra("structure_id", "s1"), "Bếp");
        // Finishing marks the end of the round trip to the backend; the result intent and code are
        // read afterwards.
        HomeManagerRig.await(screen::isFinishing);
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        // The home already has two rooms, so the new room is the third entry, at index 2.
        JSONObject room = rig.structure().getJSONArray("rooms").getJSONObject(2);
        assertEquals("Bếp", room.getString("label"));
        assertEquals(room.getString("room_id"), result.getStringExtra("room_id"));
        assertEquals("s1", result.getStringExtra("structure_id"));
    }

    @Test
    public void createdZoneGoesOnToItsRooms() throws Exception {
        Activity caller = HomeManagerRig.caller();
        // Starts the screen in zone mode with the home id and true, exactly as a caller would, so
        // the test then uses the recorded intent.
        CreateRoomActivity.Companion.start(caller, ControlMode.ZONE, "s1", true);
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        CreateRoomActivity screen = submit(CreateRoomActivity.class, intent, "Tầng 2");
        HomeManagerRig.await(screen::isFinishing);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectRoomForZoneActivity.class.getName(), next.getComponent().getClassName());
        // The new zone follows the existing z1, so it sits at index 1. Its id is what the
        // room-selection screen receives.
        assertEquals(rig.structure().getJSONArray("zones").getJSONObject(1).getString("id"), next.getStringExtra("zone_id"));
    }

    @Test
    public void existingNameIsRefusedByBackend() throws Exception {
        // "ngủ" differs from r2's "Ngủ" only in case, yet the backend refuses it, and the home
        // keeps two rooms.
        CreateRoomActivity screen = submit(CreateRoomActivity.class, new Intent().putExtra("structure_id", "s1"), "ngủ");
        HomeManagerRig.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.name_is_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(2, rig.structure().getJSONArray("rooms").length());
    }

    @Test
    public void roomRenamedToOtherRoomsNameIsRefusedAndScreenStays() throws Exception {
        // r2 is given r1's label; the refusal leaves the screen open and r2's label unchanged.
        EditRoomActivity screen = submit(EditRoomActivity.class, new Intent().putExtra("room_id", "r2"), "Khách");
        HomeManagerRig.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.name_is_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("Ngủ", rig.structure().getJSONArray("rooms").getJSONObject(1).getString("label"));
    }

    @Test
    public void renamesDevice() throws Exception {
        EditDeviceActivity screen = submit(EditDeviceActivity.class, new Intent().putExtra("device_id", "d1"), "Đèn trần");
        HomeManagerRig.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("Đèn trần", rig.load().getDeviceMap().get("d1").getFriendlyName());
    }

    @Test
    public void roomGoneFromSessionShowsNotExistAndCloses() {
        // "gone" is no room in the session data, so the screen toasts and finishes as canceled
        // during setup, with no submit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditRoomActivity.class).putExtra("room_id", "gone");
        EditRoomActivity screen = Robolectric.buildActivity(EditRoomActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.room_not_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        // A name of only spaces is refused on the screen itself: a toast is shown, nothing is
        // started and d1 keeps its name.
        EditDeviceActivity screen = submit(EditDeviceActivity.class, new Intent().putExtra("device_id", "d1"), "  ");
        assertEquals(screen.getString(R.string.name_device_empty_msg), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals("Đèn", rig.load().getDeviceMap().get("d1").getFriendlyName());
    }
}
