/*
 * Callback contract for loading a structure: an error message, or the loaded endpoint, zone and
 * structure.
 */
package app.home.fragment;

import app.model.DeviceStructure;
import app.model.Endpoint;
import app.model.Room2;

public interface StructureListener {
    void showError(String message);

    void onItemsLoaded(Endpoint manufacture, Room2 zone, DeviceStructure structure);
}
