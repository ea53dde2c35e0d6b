package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.smarthome.ui.activity.DeviceDetailActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditDeviceActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditSpeakerLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.NightModeControlActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.UnlinkActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.model.DeviceStateHolder;

/** Device detail as the device screens open it (DeviceDetailActivity.start2). */
@RunWith(AppTestRunner.class)
public class DeviceDetailTest {
    private HomeManagerRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new HomeManagerRig();
    }

    @After
    public void tearDown() throws Exception {
        HomeManagerRig.stop(rig);
    }

    private DeviceDetailActivity open(String deviceId) throws Exception {
        // Defaults to room r1 of home s1, which hold the devices used by the first and third
        // tests.
        return open(deviceId, "r1", "s1");
    }

    private DeviceDetailActivity open(String deviceId, String roomId, String homeId) throws Exception {
        // load reads the rig's homes into maps of devices, rooms and homes keyed by their ids.
        DeviceStateHolder session = rig.load();
        android.app.Activity caller = HomeManagerRig.caller();
        DeviceDetailActivity.start2(caller, session.getDeviceMap().get(deviceId),
                session.getRoomMap().get(roomId), session.getEndpointDevices().get(homeId), true);
        // start2 only starts the activity. The intent is taken from the caller's shadow and used
        // to build a fresh DeviceDetailActivity.
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
    }

    @Test
    public void renamesAndMovesDeviceToAnotherRoom() throws Exception {
        DeviceDetailActivity detail = open("d1");
        assertEquals("Đèn", ((TextView) detail.findViewById(R.id.tv_device_name)).getText().toString());
        // The main action opens EditDeviceActivity for d1 rather than renaming in place.
        detail.findViewById(R.id.main_action).performClick();
        Intent edit = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(EditDeviceActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("d1", edit.getStringExtra("device_id"));

        detail.findViewById(R.id.select_room_container).performClick();
        RecyclerView rooms = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_room);
        // Row 1 of the room dialog is Ngủ. After done, the rig's second room lists d1 as its first
        // device and the screen shows the new room name.
        HomeManagerRig.row(rooms, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        TextView room = detail.findViewById(R.id.tv_room_name);
        HomeManagerRig.await(() -> room.getText().toString().equals("Ngủ"));
        assertEquals("Ngủ", room.getText().toString());
        assertEquals("d1", rig.structure().getJSONArray("rooms").getJSONObject(1)
                .getJSONArray("devices").getJSONObject(0).getString("endpoint_id"));
    }

    @Test
    public void roomPickerOfADeviceInTheSecondHomeListsThatHomesRooms() throws Exception {
        // Adds a second structure, s2, to home owner u1, with one room r3 that holds fan d2.
        // org.json accepts the single-quoted keys.
        rig.homes.home("u1").getJSONArray("structures").put(new JSONObject("{'structure_id':'s2','label':'Văn phòng',"
                + "'devices':[],'home_controllers':[],'scenes':[],'zones':[],'rooms':[{'room_id':'r3','label':'Làm việc',"
                + "'home_controllers':[],'devices':[{'endpoint_id':'d2','friendly_name':'Quạt','categories':['FAN']}]}]}"));
        DeviceDetailActivity detail = open("d2", "r3", "s2");
        detail.findViewById(R.id.select_room_container).performClick();
        RecyclerView rooms = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_room);
        // The dialog has only one row, because the picker lists the rooms of s2 and not those of
        // s1.
        assertEquals(1, rooms.getAdapter().getItemCount());
        assertNotNull(DevicesTest.shown(rooms, "Làm việc"));
    }

    @Test
    public void speakerOpensNightModeAddressAndUnlink() throws Exception {
        DeviceDetailActivity detail = open("hc1");
        detail.findViewById(R.id.night_mode_container).performClick();
        Intent night = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(NightModeControlActivity.class.getName(), night.getComponent().getClassName());
        // The night-mode screen gets the speaker's raw JSON, which holds its serial number.
        assertTrue(night.getStringExtra("raw_hc").contains("AB001A2B3C4D5E"));
        detail.findViewById(R.id.select_location_container).performClick();
        assertEquals(EditSpeakerLocationActivity.class.getName(),
                Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.btn_delete).performClick();
        Intent unlink = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(UnlinkActivity.class.getName(), unlink.getComponent().getClassName());
        // The unlink screen is told that it is removing a speaker.
        assertTrue(unlink.getBooleanExtra("is_speaker", false));
    }
}
