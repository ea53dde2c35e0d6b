package app.model;

import collect.k;
import java.util.List;

/**
 * getDevices returns the constructor's list itself, so changes show through both ways.
 */
public class DeviceGroup {
    public String label;
    public final List<Endpoint> deviceList;

    public DeviceGroup(String label, List<Endpoint> deviceList) {
        k.e(label, "label");
        k.e(deviceList, "deviceList");
        this.label = label;
        this.deviceList = deviceList;
    }

    public List<Endpoint> getDevices() {
        return this.deviceList;
    }

    public String getLabel() {
        return this.label;
    }
}
