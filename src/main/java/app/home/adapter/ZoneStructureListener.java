/*
 * Receives the pager's choice: a single zone, or the whole structure when the home item is chosen.
 */
package app.home.adapter;

import app.model.DeviceStructure;
import app.model.ZoneLocation;

public interface ZoneStructureListener {
    void onZoneSelected(ZoneLocation zoneLocation);
    void onStructureSelected(DeviceStructure deviceStructure);
}
