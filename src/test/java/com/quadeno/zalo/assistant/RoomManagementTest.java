/*
 * Opens the room screen the same way the home screen does, by calling RoomManagerActivity.start3
 * from a caller activity and building the screen from the intent that the caller started, so the
 * extras are exactly what start3 sets. Room r1 and device s1 come from the session the rig loads.
 * The checks then read the rig's stored structure to confirm the deletion.
 */
package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.smarthome.ui.activity.RoomManagerActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SelectDeviceForRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.model.DeviceStateHolder;

/** The room screen as the home screen opens it (RoomManagerActivity.start3). */
@RunWith(AppTestRunner.class)
public class RoomManagementTest {
    private HomeManagerRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new HomeManagerRig();
    }

    @After
    public void tearDown() {
        HomeManagerRig.stop(rig);
    }

    @Test
    public void listsDevicesAddsAndDeletesRoom() throws Exception {
        DeviceStateHolder session = rig.load();
        Activity caller = HomeManagerRig.caller();
        RoomManagerActivity.start3(caller, session.getRoomMap().get("r1"), session.getEndpointDevices().get("s1"));
        RoomManagerActivity room = Robolectric.buildActivity(RoomManagerActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        // Room r1 in the rig's data lists two entries.
        assertEquals(2, ((RecyclerView) room.findViewById(R.id.rv_manager_main)).getAdapter().getItemCount());
        room.findViewById(R.id.btn_add).performClick();
        // The add button starts device selection for the room instead of changing the list in
        // place.
        Intent add = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(SelectDeviceForRoomActivity.class.getName(), add.getComponent().getClassName());

        room.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeManagerRig.await(room::isFinishing);
        assertTrue(room.isFinishing());
        // After the screen finishes, the stored structure holds one room, and its first device is
        // d1.
        assertEquals(1, rig.structure().getJSONArray("rooms").length());
        assertEquals("d1", rig.structure().getJSONArray("devices").getJSONObject(0).getString("endpoint_id"));
    }
}
