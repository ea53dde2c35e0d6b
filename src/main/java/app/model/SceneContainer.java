/*
 * Named group of endpoints that extends DeviceGroup. The label and device list are also held here
 * and returned by the overridden getters. Equality and hashing depend on both, compared by value.
 */
package app.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SceneContainer extends DeviceGroup {

    /**
     * Public and mutable; getDevices, equals and hashCode all read this field, so reassigning it
     * changes what they return.
     */
    public List<Endpoint> deviceList;
    public String label;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SceneContainer) {
                SceneContainer sceneContainer = (SceneContainer) obj;
                // List equality is element by element, so two scenes with the same label and the
                // same endpoints in the same order are equal even when they hold different list
                // objects.
                if (Intrinsics.areEqual(this.label, sceneContainer.label) && Intrinsics.areEqual(this.deviceList, sceneContainer.deviceList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public List<Endpoint> getDevices() {
        return this.deviceList;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public int hashCode() {
        String label = this.label;
        int listHash = 0;
        int hashCode = (label != null ? label.hashCode() : 0) * 31;
        List<Endpoint> list = this.deviceList;
        if (list != null) {
            listHash = list.hashCode();
        }
        // Example: a null label and a null list give 0 * 31 + 0 = 0.
        return hashCode + listHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SceneContainer(label=");
        sb.append(this.label);
        sb.append(", deviceList=");
        sb.append(this.deviceList);
        sb.append(')');
        return sb.toString();
    }

    public SceneContainer(String label, List<Endpoint> deviceList) {
        super(label, deviceList);
        this.label = label;
        this.deviceList = deviceList;
    }
}
