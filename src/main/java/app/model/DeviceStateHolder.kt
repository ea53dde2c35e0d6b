/*
 * Keeps the in-memory smart-home model, a parsed discovery with its device, room, structure and
 * zone lookups plus manufacture data and extras, and round-trips it through a Bundle. saveState
 * keeps the discovery only as its raw string. restoreState reparses that string and hands the
 * result to updateDiscovery, which swaps in the maps and rebuilds the structure and zone lookups.
 */
package app.model

import android.os.Bundle
import android.text.TextUtils
import alexa.smarthome.parser.DeviceJsonParser
import app.home.fragment.ToggleListener
import org.json.JSONObject

class DeviceStateHolder {
    var timestamp: Long = 0
    /** Usable screen height in px, set by MainActivity; dialogs size themselves from it. */
    var screenHeight: Int = 0
    var screenWidth: Int = 0

    var discovery: Discovery? = null
    var manufacture: ParcelableDevice? = null
    /**
     * Set by the first updateDiscovery and never reset here, so restoreState reparses only while
     * no discovery has been applied.
     */
    var discoveryApplied = false

    var deviceMap = HashMap<String, Endpoint>()

    var roomMap = HashMap<String, Room2>()

    var endpointMap = HashMap<String, EndpointState>()
    var capabilityMap = HashMap<String, ZoneLocation>()
    var endpointDevices = HashMap<String, DeviceStructure>()
    fun restoreState(bundle: Bundle) {
        if (bundle.containsKey("raw_manufacture")) {
            manufacture = bundle.getParcelable("raw_manufacture")
        }
        if (bundle.containsKey("raw_map_manufacture")) {
            // A stored value of the wrong type throws here and the exception is ignored, so the
            // current manufactureExtras stays.
            try {
                manufactureExtras =
                    bundle.getSerializable("raw_map_manufacture") as HashMap<String, String>
            } catch (e: Exception) {
            }
        }
        if (bundle.containsKey("raw_discovery")) {
            val discoveryRawStr = bundle.getString("raw_discovery")
            if (!TextUtils.isEmpty(discoveryRawStr)) {
                try {
                    if (!discoveryApplied) {
                        // The live maps go to the parser and then back through updateDiscovery, so
                        // whatever the parser writes into them stays in use.
                        val discovery =
                            DeviceJsonParser.parseDiscovery(JSONObject(discoveryRawStr!!), deviceMap, roomMap)
                        updateDiscovery(discovery, roomMap, deviceMap)
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    fun saveState(outState: Bundle) {

        discovery?.let {
            outState.putString("raw_discovery", it.rawString)
        }

        manufacture?.let {
            outState.putParcelable("raw_manufacture", it)
        }
        // Written even when empty, so a saved Bundle always has this key.
        outState.putSerializable(
            "raw_map_manufacture",
            manufactureExtras
        )
    }

    fun updateDiscovery(
        newDiscovery: Discovery,
        newMapRoom: HashMap<String, Room2>,
        newMapDevice: HashMap<String, Endpoint>
    ) {
        discovery = newDiscovery
        roomMap = newMapRoom
        deviceMap = newMapDevice
        // endpointDevices and capabilityMap are rebuilt from the new structure list. If a
        // structureId repeats, the last one wins.
        endpointDevices.clear()
        capabilityMap.clear()
        discoveryApplied = true
        // Zones of a repeated structure all stay: structures A{z1,z2} then A{z3} leave the second
        // A in endpointDevices but z1, z2 and z3 in capabilityMap.
        newDiscovery.structure.forEach {
            endpointDevices[it.structureId] = it
            it.zones.forEach { e ->
                capabilityMap[e.zoneId] = e
            }
        }
    }


    var deviceStates = ArrayList<ToggleListener>()

    var manufactureExtras = HashMap<String, String>()
}
