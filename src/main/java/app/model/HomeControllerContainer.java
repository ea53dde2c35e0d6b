/*
 * A DeviceGroup of endpoints with a label. getLabel and getDevices return its own public, mutable
 * fields, and equality, hashing and toString use only those two values.
 */
package app.model;

import java.util.List;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;

public final class HomeControllerContainer extends DeviceGroup {
    public String label4;
    public List<Endpoint> deviceList3;

    public HomeControllerContainer(String label, List<Endpoint> deviceList) {
        super(label, deviceList);
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(deviceList, "deviceList");
        // Both fields are public and reassignable, so changing them changes what getLabel and
        // getDevices return, and also the results of equals and hashCode.
        this.label4 = label;
        this.deviceList3 = deviceList;

    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HomeControllerContainer) {
                HomeControllerContainer other = (HomeControllerContainer) obj;
                // Two containers are equal when their labels match and their device lists hold
                // equal endpoints in the same order.
                if (Intrinsics.areEqual(this.label4, other.label4) && Intrinsics.areEqual(this.deviceList3, other.deviceList3)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String label = this.label4;
        // Folds label and list with multiplier 31, null counting as 0, in step with the two fields
        // that equals compares.
        int result = (label != null ? label.hashCode() : 0) * 31;
        List<Endpoint> deviceList = this.deviceList3;
        return result + (deviceList != null ? deviceList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Utils2.newBuilderWithString("HomeControllerContainer(label=").append(this.label4).append(", deviceList=").append(this.deviceList3).append(")").toString();
    }

    @Override
    public List<Endpoint> getDevices() {
        return this.deviceList3;
    }

    @Override
    public String getLabel() {
        return this.label4;
    }
}
