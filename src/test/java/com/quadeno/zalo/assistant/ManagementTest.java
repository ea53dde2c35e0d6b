/*
 * Runs the home, zone and room management screens against a HomeManagerRig that is created before
 * each test and stopped after it. Each screen is built with the extras its caller passes, a raw
 * JSON string of the structure, zone or room taken from rig.load(). The tests then click through
 * it. Follow-up screens are built from the intent the previous screen started. Results are checked
 * both on screen and in the backend copy returned by rig.structure(). HomeManagerRig.await guards
 * every check that depends on a save or delete having completed.
 */
package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.smarthome.ui.activity.CreateRoomActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditStructureActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditStructureLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditZoneActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.RoomManagerActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SelectDeviceForRoomActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SelectRoomForZoneActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.StructureManagerActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ZoneManagerActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home and zone screens, opened as the Devices tab and the home screen open them. */
@RunWith(AppTestRunner.class)
public class ManagementTest {
    private HomeManagerRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new HomeManagerRig();
    }

    @After
    public void tearDown() {
        HomeManagerRig.stop(rig);
    }

    /** The home screen as the Devices tab's settings button opens it. */
    private StructureManagerActivity home() throws Exception {
        // Uses home s1's raw string from a fresh rig.load(), so every call opens a new screen that
        // shows the backend state at that moment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StructureManagerActivity.class)
                .putExtra("raw_structure", rig.load().getEndpointDevices().get("s1").rawString);
        return Robolectric.buildActivity(StructureManagerActivity.class, intent).setup().get();
    }

    private static String next(android.app.Activity screen) {
        // getNextStartedActivity takes the launch off the queue, so consecutive calls each see
        // their own screen.
        return Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeListsItsPartsAndShowsItsNewName() throws Exception {
        StructureManagerActivity home = home();
        // The main list has one item per room, two at the start. The new-room test expects three
        // after adding one.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_manager_main)).getAdapter().getItemCount());
        // Rows come from HomeManagerRig.row, and the first zone row must open ZoneManagerActivity.
        HomeManagerRig.row(home.findViewById(R.id.rv_zones), 0).performClick();
        assertEquals(ZoneManagerActivity.class.getName(), next(home));
        home.findViewById(R.id.btn_add).performClick();
        assertEquals(CreateRoomActivity.class.getName(), next(home));
        home.findViewById(R.id.location_action).performClick();
        assertEquals(EditStructureLocationActivity.class.getName(), next(home));
        home.findViewById(R.id.main_action).performClick();
        Intent rename = Shadows.shadowOf(home).getNextStartedActivity();
        // EditNameTest.submit builds the rename screen from the started intent and submits the new
        // name. Both the home screen's title and the backend label must then show it.
        EditStructureActivity edit = EditNameTest.submit(EditStructureActivity.class, rename, "Nhà mới");
        HomeManagerRig.await(edit::isFinishing);
        assertEquals("Nhà mới", ((TextView) home.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("Nhà mới", rig.structure().getString("label"));
    }

    @Test
    public void newRoomOfHomeGetsDevices() throws Exception {
        StructureManagerActivity home = home();
        home.findViewById(R.id.btn_add).performClick();
        // Creates a room with the given name. Once that screen finishes, it starts device
        // selection, which is built from its intent below.
        CreateRoomActivity create = EditNameTest.submit(CreateRoomActivity.class, Shadows.shadowOf(home).getNextStartedActivity(), "Bếp");
        HomeManagerRig.await(create::isFinishing);
        Intent pick = Shadows.shadowOf(create).getNextStartedActivity();
        SelectDeviceForRoomActivity select = Robolectric.buildActivity(SelectDeviceForRoomActivity.class, pick).setup().get();
        View room = HomeManagerRig.row(select.findViewById(R.id.rv_list_room), 0);
        // Taps the second device row inside the first room group. The check below expects this
        // pick to land as d1 in the new room.
        HomeManagerRig.row(room.findViewById(R.id.rv_device_list), 1).performClick();
        select.findViewById(R.id.tv_done).performClick();
        HomeManagerRig.await(select::isFinishing);
        assertTrue(select.isFinishing());
        // The list now has three items, and the backend stores the new room third, at rooms index
        // 2.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rv_manager_main)).getAdapter().getItemCount());
        org.json.JSONObject kitchen = rig.structure().getJSONArray("rooms").getJSONObject(2);
        assertEquals("Bếp", kitchen.getString("label"));
        assertEquals("d1", kitchen.getJSONArray("devices").getJSONObject(0).getString("endpoint_id"));
    }

    @Test
    public void deletesHomeAndShowsBackendError() throws Exception {
        // Two screens are built from the same home. The second still holds the home after the
        // first deletes it, and its own delete then meets a home that no longer exists.
        StructureManagerActivity home = home(), stale = home();
        home.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeManagerRig.await(home::isFinishing);
        assertTrue(home.isFinishing());
        // After the confirmed delete, u1's listing has no structures left.
        assertEquals(0, rig.homes.home("u1").getJSONArray("structures").length());

        // Clears earlier toasts so the wait below ends only on a toast raised by the stale delete.
        ShadowToast.reset();
        stale.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeManagerRig.await(() -> ShadowToast.getLatestToast() != null);
        // The repeated delete fails and the screen shows error_msg_d formatted with code -1007.
        assertEquals(stale.getString(R.string.error_msg_d, -1007), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zoneSavesItsPickedRoomsLeavingOutOneDeletedMeanwhile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoneManagerActivity.class)
                .putExtra("raw_zone", rig.load().getCapabilityMap().get("z1").rawString);
        ZoneManagerActivity zone = Robolectric.buildActivity(ZoneManagerActivity.class, intent).setup().get();
        zone.findViewById(R.id.btn_add).performClick();
        SelectRoomForZoneActivity select = Robolectric.buildActivity(SelectRoomForZoneActivity.class,
                Shadows.shadowOf(zone).getNextStartedActivity()).setup().get();
        HomeManagerRig.row(select.findViewById(R.id.rv_room), 0).performClick();
        HomeManagerRig.row(select.findViewById(R.id.rv_room), 1).performClick();
        // Removes the second room from the backend copy after both rows are picked, then reloads.
        // The save must therefore drop the room that no longer exists.
        rig.structure().getJSONArray("rooms").remove(1); // "Ngủ", deleted from another phone
        rig.load();
        select.findViewById(R.id.tv_done).performClick();
        // await returns whether its condition came true, so a timeout fails here directly.
        assertTrue(HomeManagerRig.await(select::isFinishing));
        JSONArray nested = rig.structure().getJSONArray("zones").getJSONObject(0).getJSONArray("nested_rooms");
        // Of the two picks, only r1 remains in nested_rooms.
        assertEquals(1, nested.length());
        assertEquals("r1", nested.getString(0));
    }

    @Test
    public void zoneGetsRoomsIsRenamedAndDeleted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoneManagerActivity.class)
                .putExtra("raw_zone", rig.load().getCapabilityMap().get("z1").rawString);
        ZoneManagerActivity zone = Robolectric.buildActivity(ZoneManagerActivity.class, intent).setup().get();
        RecyclerView rooms = zone.findViewById(R.id.rv_manager_main);
        // Zone z1 starts with no rooms, so the list is empty before the pick.
        assertEquals(0, rooms.getAdapter().getItemCount());
        zone.findViewById(R.id.btn_add).performClick();
        Intent add = Shadows.shadowOf(zone).getNextStartedActivity();
        SelectRoomForZoneActivity select = Robolectric.buildActivity(SelectRoomForZoneActivity.class, add).setup().get();
        // Picks the second row. The zone's list then holds one room, and that row opens
        // RoomManagerActivity.
        HomeManagerRig.row(select.findViewById(R.id.rv_room), 1).performClick();
        select.findViewById(R.id.tv_done).performClick();
        HomeManagerRig.await(select::isFinishing);
        assertTrue(select.isFinishing());
        assertEquals(1, rooms.getAdapter().getItemCount());
        HomeManagerRig.row(rooms, 0).performClick();
        assertEquals(RoomManagerActivity.class.getName(), next(zone));

        zone.findViewById(R.id.main_action).performClick();
        Intent rename = Shadows.shadowOf(zone).getNextStartedActivity();
        // Renames the zone and waits for the edit screen to finish before reading the zone
        // screen's title.
        HomeManagerRig.await(EditNameTest.submit(EditZoneActivity.class, rename, "Tầng trên")::isFinishing);
        assertEquals("Tầng trên", ((TextView) zone.findViewById(R.id.tv_dialog_title)).getText().toString());

        zone.findViewById(R.id.btn_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeManagerRig.await(zone::isFinishing);
        assertTrue(zone.isFinishing());
        // Deleting the zone leaves the home with no zones.
        assertEquals(0, rig.structure().getJSONArray("zones").length());
    }

    /** The room screen as the home screen opens it, from the session's data. */
    private static RoomManagerActivity roomScreen(app.model.DeviceStateHolder session, String roomId) {
        // Both extras come from the given holder, so the screen shows whatever that holder last
        // loaded.
        return Robolectric.buildActivity(RoomManagerActivity.class, new Intent()
                .putExtra("raw_room", session.getRoomMap().get(roomId).rawString)
                .putExtra("raw_structure", session.getEndpointDevices().get("s1").rawString)).setup().get();
    }

    @Test
    public void deletedZoneLeavesTheRoomAndAnotherCanBeChosen() throws Exception {
        // Adds zone z2 with no rooms and makes room r2 follow z1. Deleting z1 then leaves r2 with
        // no zone and exactly one other zone to choose.
        rig.structure().getJSONArray("zones").put(new org.json.JSONObject("{'id':'z2','structure_id':'s1','label':'Tầng 2','nested_rooms':[]}"));
        rig.structure().getJSONArray("rooms").getJSONObject(1).put("followed_zones", new org.json.JSONArray().put("z1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoneManagerActivity.class)
                .putExtra("raw_zone", rig.load().getCapabilityMap().get("z1").rawString);
        ZoneManagerActivity zone = Robolectric.buildActivity(ZoneManagerActivity.class, intent).setup().get();
        zone.findViewById(R.id.btn_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeManagerRig.await(zone::isFinishing);

        // The room screen is built from the session_data holder fetched through
        // HomeManagerRig.get, not from rig.load().
        RoomManagerActivity room = roomScreen(HomeManagerRig.get(app.model.DeviceStateHolder.class, "session_data"), "r2");
        TextView zoneName = room.findViewById(R.id.tv_zone_name);
        // With z1 gone, r2 shows manager_no as its zone name.
        assertEquals(room.getString(R.string.manager_no), zoneName.getText().toString());
        room.findViewById(R.id.second_action).performClick();
        RecyclerView zones = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_room);
        // Only z2 is left to offer, so the dialog has a single row.
        assertEquals(1, zones.getAdapter().getItemCount());
        HomeManagerRig.row(zones, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        HomeManagerRig.await(() -> zoneName.getText().toString().equals("Tầng 2"));
        assertEquals("Tầng 2", zoneName.getText().toString());
        // The backend now lists z2 as r2's only followed zone, with z1 dropped.
        assertEquals("[\"z2\"]", rig.structure().getJSONArray("rooms").getJSONObject(1).getJSONArray("followed_zones").toString());

        // Opening the edit screen for the deleted z1 shows room_not_exist as a toast and finishes
        // at once.
        EditZoneActivity edit = Robolectric.buildActivity(EditZoneActivity.class, new Intent().putExtra("zone_id", "z1")).setup().get();
        assertEquals(edit.getString(R.string.room_not_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void roomsForZoneGoneFromBackendShowError() throws Exception {
        // The intent is built from data loaded while z1 exists. Removing the zone afterwards makes
        // the save target a zone the backend no longer has.
        Intent intent = new Intent().putExtra("raw_structure", rig.load().getEndpointDevices().get("s1").rawString).putExtra("zone_id", "z1");
        rig.structure().getJSONArray("zones").remove(0);
        SelectRoomForZoneActivity select = Robolectric.buildActivity(SelectRoomForZoneActivity.class, intent).setup().get();
        HomeManagerRig.row(select.findViewById(R.id.rv_room), 0).performClick();
        select.findViewById(R.id.tv_done).performClick();
        HomeManagerRig.await(() -> ShadowToast.getLatestToast() != null);
        // The save fails with error_msg_d for -1007, and the screen stays open.
        assertEquals(select.getString(R.string.error_msg_d, -1007), ShadowToast.getTextOfLatestToast());
        assertTrue(!select.isFinishing());
    }

    @Test
    public void roomFollowsZonePickedInDialog() throws Exception {
        // r2 starts without a zone. Picking the dialog's first row makes it follow z1, and the
        // screen shows z1's label.
        RoomManagerActivity room = roomScreen(rig.load(), "r2");
        room.findViewById(R.id.second_action).performClick();
        RecyclerView zones = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_room);
        HomeManagerRig.row(zones, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        TextView zone = room.findViewById(R.id.tv_zone_name);
        HomeManagerRig.await(() -> zone.getText().toString().equals("Tầng"));
        assertEquals("Tầng", zone.getText().toString());
        assertEquals("z1", rig.structure().getJSONArray("rooms").getJSONObject(1).getJSONArray("followed_zones").getString(0));
    }
}
