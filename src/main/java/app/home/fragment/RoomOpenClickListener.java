/*
 * Opens RoomManagerActivity for a room when its view is clicked, but only if the room's structure
 * is present in the fragment's session data.
 */
package app.home.fragment;

import android.content.Context;
import android.view.View;

import com.quadeno.zalo.assistant.smarthome.ui.activity.RoomManagerActivity;

import java.util.Objects;

import app.home.adapter.DeviceAdapter;
import app.model.DeviceStructure;
import app.model.Room2;

public final class RoomOpenClickListener implements View.OnClickListener {
    public final Room2 zoneKey;
    public final Room2 zone;
    public final DeviceFragment fragment;

    public RoomOpenClickListener(Room2 keyRoom, Room2 room2, DeviceAdapter deviceAdapter, DeviceFragment deviceFragment) {
        zoneKey = keyRoom;
        zone = room2;
        fragment = deviceFragment;
    }

    /**
     * zoneKey only supplies the structure id for the lookup; zone is the room actually passed to
     * start3. If no structure matches, the click does nothing.
     */
    @Override
    public final void onClick(View view) {
        DeviceStructure deviceStructure = fragment.getSessionData().getEndpointDevices().get(zoneKey.structureId);
        if (deviceStructure != null) {
            DeviceFragment deviceFragment = fragment;
            Room2 room2 = zone;
            Objects.requireNonNull(deviceFragment);
            Context requireContext = deviceFragment.requireContext();
            RoomManagerActivity.start3(requireContext, room2, deviceStructure);
        }
    }
}
