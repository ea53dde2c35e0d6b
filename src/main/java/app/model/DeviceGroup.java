/*
 * Names a list of endpoints under a label that can be reassigned later, while the list reference
 * itself stays fixed.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public class DeviceGroup {
    public String label;
    public final List<Endpoint> deviceList;

    public DeviceGroup(String label, List<Endpoint> deviceList) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(deviceList, "deviceList");
        this.label = label;
        this.deviceList = deviceList;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this group.
     */
    public List<Endpoint> getDevices() {
        return this.deviceList;
    }

    public String getLabel() {
        return this.label;
    }
}
