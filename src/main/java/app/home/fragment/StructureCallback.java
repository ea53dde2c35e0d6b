/*
 * Handles structure and zone selection for DeviceFragment. Selecting a structure rebuilds the
 * device list from the session's Discovery. Groups are ordered as scenes, rooms, the structure's
 * own devices, then unlinked devices; each device's position is recorded and a new
 * DeviceListAdapter is installed. Selecting a zone stores its id and hands off to the fragment.
 */
package app.home.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import java.util.ArrayList;
import java.util.List;

import app.home.adapter.DeviceListAdapter;
import app.home.adapter.ZoneStructureListener;
import app.model.DeviceGroup;
import app.model.DeviceStructure;
import app.model.Discovery;
import app.model.Endpoint;
import app.model.Room2;
import app.model.SceneContainer;
import app.model.ZoneLocation;

public final class StructureCallback implements ZoneStructureListener {
    public final DeviceStructure structure;
    public final DeviceFragment fragment;
    public final List items;

    public StructureCallback(DeviceStructure deviceStructure, DeviceFragment deviceFragment, List list, int flags) {
        structure = deviceStructure;
        fragment = deviceFragment;
        items = list;
    }

    @Override
    public void onStructureSelected(DeviceStructure deviceStructure) {
        // The zone key is cleared first, so it ends up empty even when discovery is null and
        // nothing else happens.
        fragment.setSelectedZoneKey("");
        Discovery discovery = fragment.getSessionData().getDiscovery();
        if (discovery != null) {
            // Example: two scenes, rooms A and B, devices on the structure and none unlinked give
            // the groups scenes, A, B, structure.
            ArrayList<DeviceGroup> arrayList = new ArrayList<>();
            int size = discovery.listScene.size();
            if (size > 0) {
                String string = fragment.getString(R.string.device_scene_title);
                List<Endpoint> list = discovery.listScene;
                arrayList.add(new SceneContainer(string, list));
            }
            List<Room2> list2 = deviceStructure.rooms;
            int size2 = list2.size();
            if (size2 > 0) {
                for (int i = 0; i < size2; i++) {
                    arrayList.add(list2.get(i));
                }
            }
            if (deviceStructure.devices.size() > 0) {
                arrayList.add(deviceStructure);
            }
            if (discovery.unlinkDevice.size() > 0) {
                arrayList.add(discovery);
            }
            // An empty list still gets an adapter, and the zone-empty text is hidden after
            // showEmptyDevices.
            if (arrayList.size() == 0) {
                fragment.showEmptyDevices();
            }
            int size3 = arrayList.size();
            // Each position is the group index plus the index within that group. Example: with
            // scenes present, the third device of the first room maps to (1, 2).
            for (int i2 = 0; i2 < size3; i2++) {
                int size4 = arrayList.get(i2).getDevices().size();
                for (int i3 = 0; i3 < size4; i3++) {
                    fragment.getPositionMap().put(arrayList.get(i2).getDevices().get(i3).getEndpointId(), new DeviceFragment.DevicePosition(i2, i3));
                }
            }
            // z is true when more than one group is shown or discovery lists any structure.
            boolean z = arrayList.size() > 1 || discovery.structure.size() > 0;
            Context requireContext = fragment.requireContext();
            DeviceListAdapter deviceListAdapter = new DeviceListAdapter(requireContext, arrayList, deviceStructure, fragment.getSessionData(), z, fragment);
            ((RecyclerView) fragment.requireView().findViewById(R.id.list_device_container)).setAdapter(deviceListAdapter);
            TextView textView = (TextView) fragment.requireView().findViewById(R.id.tv_zone_empty);
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onZoneSelected(ZoneLocation zoneLocation) {
        // The zone is shown against the structure given at construction.
        fragment.setSelectedZoneKey(zoneLocation.zoneId);
        fragment.showZoneDevices(zoneLocation, structure);
    }
}
