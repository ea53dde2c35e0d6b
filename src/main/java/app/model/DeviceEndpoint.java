/*
 * Describes one device endpoint by id, serial number, display name, categories and capabilities,
 * and overrides the Endpoint getters to return its own fields. Equality and hashing cover those
 * five fields. toString yields only the endpoint id, and locationInfo takes part in none of these.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class DeviceEndpoint extends Endpoint {
    public final String endpointId2;
    public final String serialNumber;
    public String friendlyName2;
    public final List<DeviceCategory> categories;
    public final List<AlexaCapability> capabilities;

    public DeviceEndpoint(String endpointId, String serialNumber, String friendlyName, List<DeviceCategory> categories, List<AlexaCapability> capabilities) {
        // The superclass receives an empty capability list, while this class keeps the passed list
        // in capabilities and returns it from getCapabilities. The null checks below run only
        // after super has already received the arguments.
        super(endpointId, friendlyName, categories, new ArrayList());

        Intrinsics.checkNotNullParameter(endpointId, "endpointId");
        Intrinsics.checkNotNullParameter(serialNumber, "serialNumber");
        Intrinsics.checkNotNullParameter(friendlyName, "friendlyName");
        Intrinsics.checkNotNullParameter(categories, "listCategories");
        Intrinsics.checkNotNullParameter(capabilities, "listCapability");
        this.endpointId2 = endpointId;
        this.serialNumber = serialNumber;
        // friendlyName2 is mutable and included in equals and hashCode, so changing it on an
        // instance held in a hash-based collection moves its hash away from the bucket it is
        // stored in.
        this.friendlyName2 = friendlyName;
        this.categories = categories;
        this.capabilities = capabilities;
    }

    // Default-argument constructor; bit 0x10 of mask selects an empty capability list.
    public DeviceEndpoint(String endpointId, String serialNumber, String friendlyName, List categories, List capabilities, int mask) {

        this(endpointId, serialNumber, friendlyName, categories, (mask & 0x10) != 0 ? new ArrayList() : null);
    }

    @Override
    public String getEndpointId() {
        return this.endpointId2;
    }

    @Override
    public String getFriendlyName() {
        return this.friendlyName2;
    }

    @Override
    public List<AlexaCapability> getCapabilities() {
        return this.capabilities;
    }

    @Override
    public String toString() {
        return this.endpointId2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DeviceEndpoint) {
                DeviceEndpoint deviceEndpoint = (DeviceEndpoint) obj;
                // Lists are compared with their own equals, so both the category and capability
                // lists must hold equal elements in the same order.
                if (!Intrinsics.areEqual(this.endpointId2, deviceEndpoint.endpointId2) || !Intrinsics.areEqual(this.serialNumber, deviceEndpoint.serialNumber) || !Intrinsics.areEqual(this.friendlyName2, deviceEndpoint.friendlyName2) || !Intrinsics.areEqual(this.categories, deviceEndpoint.categories) || !Intrinsics.areEqual(this.capabilities, deviceEndpoint.capabilities)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int capabilitiesHash = 0;
        String endpointId = this.endpointId2;
        // A 31-multiplier chain over the same five fields that equals uses, with null counting as
        // 0, so equal endpoints hash alike.
        int hashCode = (endpointId != null ? endpointId.hashCode() : 0) * 31;
        String serialNumber = this.serialNumber;
        int hashCode2 = (hashCode + (serialNumber != null ? serialNumber.hashCode() : 0)) * 31;
        String friendlyName = this.friendlyName2;
        int hashCode3 = (hashCode2 + (friendlyName != null ? friendlyName.hashCode() : 0)) * 31;
        List<DeviceCategory> categories = this.categories;
        int hashCode4 = (hashCode3 + (categories != null ? categories.hashCode() : 0)) * 31;
        List<AlexaCapability> capabilities = this.capabilities;
        if (capabilities != null) {
            capabilitiesHash = capabilities.hashCode();
        }
        return hashCode4 + capabilitiesHash;
    }

    /**
     * No constructor here sets this field.
     */
    public LocationInfo locationInfo;
}
