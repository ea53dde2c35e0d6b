/*
 * Holds one parsed discovery result. It carries device structures, unlinked endpoints, scenes and
 * the home controller. It also carries the ids marked new for devices, scenes and controllers, a
 * show-new flag and the raw source text. As a DeviceGroup it exposes the unlinked endpoints under
 * a fixed label, so getDevices returns the same list as unlinkDevice. equals, hashCode and
 * toString cover the nine declared fields but not the inherited label.
 */
package app.model;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class Discovery extends DeviceGroup {
    public final List<DeviceStructure> structure;
    public final List<Endpoint> unlinkDevice;
    public final List<String> listNewDeviceId;
    public final List<String> listNewSceneId;
    public final List<String> listNewHCId;
    public final HomeControllerContainer homeController;
    public final List<Endpoint> listScene;
    /**
     * An int flag compared by value in equals; no range is enforced here.
     */
    public final int isShowNewDevice;
    public final String rawString;

    public Discovery(List<DeviceStructure> structure,
                     List<Endpoint> unlinkDevice,
                     List<String> listNewDeviceId,
                     List<String> listNewSceneId,
                     List<String> listNewHCId,
                     HomeControllerContainer homeController,
                     List<Endpoint> listScene,
                     int isShowNewDevice,
                     String rawString) {
        // super must run first, so a null unlinkDevice is rejected by DeviceGroup's own check
        // under the name deviceList before the check below is reached.
        super("Thiết bị", unlinkDevice);
        Intrinsics.checkNotNullParameter(structure, "structure");
        Intrinsics.checkNotNullParameter(unlinkDevice, "unlinkDevice");
        Intrinsics.checkNotNullParameter(listNewDeviceId, "listNewDeviceId");
        Intrinsics.checkNotNullParameter(listNewSceneId, "listNewSceneId");
        Intrinsics.checkNotNullParameter(listNewHCId, "listNewHCId");
        Intrinsics.checkNotNullParameter(homeController, "homeController");
        Intrinsics.checkNotNullParameter(listScene, "listScene");
        Intrinsics.checkNotNullParameter(rawString, "rawString");
        this.structure = structure;
        this.unlinkDevice = unlinkDevice;
        this.listNewDeviceId = listNewDeviceId;
        this.listNewSceneId = listNewSceneId;
        this.listNewHCId = listNewHCId;
        this.homeController = homeController;
        this.listScene = listScene;
        this.isShowNewDevice = isShowNewDevice;
        this.rawString = rawString;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Discovery)) {
                return false;
            }
            Discovery that = (Discovery) other;
            // The checks stop at the first mismatch. Label is left out, so two Discoveries with
            // equal fields still compare equal after one group's label is reassigned.
            if (!Intrinsics.areEqual(this.structure, that.structure) || !Intrinsics.areEqual(this.unlinkDevice, that.unlinkDevice) || !Intrinsics.areEqual(this.listNewDeviceId, that.listNewDeviceId) || !Intrinsics.areEqual(this.listNewSceneId, that.listNewSceneId) || !Intrinsics.areEqual(this.listNewHCId, that.listNewHCId) || !Intrinsics.areEqual(this.homeController, that.homeController) || !Intrinsics.areEqual(this.listScene, that.listScene) || this.isShowNewDevice != that.isShowNewDevice || !Intrinsics.areEqual(this.rawString, that.rawString)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        List<DeviceStructure> list = this.structure;
        int iHashCode = (list != null ? list.hashCode() : 0) * 31;
        List<Endpoint> list2 = this.unlinkDevice;
        int iHashCode2 = (iHashCode + (list2 != null ? list2.hashCode() : 0)) * 31;
        List<String> list3 = this.listNewDeviceId;
        int iHashCode3 = (iHashCode2 + (list3 != null ? list3.hashCode() : 0)) * 31;
        List<String> list4 = this.listNewSceneId;
        int iHashCode4 = (iHashCode3 + (list4 != null ? list4.hashCode() : 0)) * 31;
        List<String> list5 = this.listNewHCId;
        int iHashCode5 = (iHashCode4 + (list5 != null ? list5.hashCode() : 0)) * 31;
        HomeControllerContainer homeControllerContainer = this.homeController;
        int iHashCode6 = (iHashCode5 + (homeControllerContainer != null ? homeControllerContainer.hashCode() : 0)) * 31;
        List<Endpoint> list6 = this.listScene;
        // This is the same h*31 + part fold, written inside out: the listScene step is multiplied
        // by 31 before the flag is added. Integer.hashCode of an int is the int itself, so a flag
        // of 1 adds exactly 1 at this step.
        int iHashCode7 = (Integer.hashCode(this.isShowNewDevice) + ((iHashCode6 + (list6 != null ? list6.hashCode() : 0)) * 31)) * 31;
        String str = this.rawString;
        return iHashCode7 + (str != null ? str.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sbA = Utils2.newBuilderWithString("Discovery(structure=");
        sbA.append(this.structure);
        sbA.append(", unlinkDevice=");
        sbA.append(this.unlinkDevice);
        sbA.append(", listNewDeviceId=");
        sbA.append(this.listNewDeviceId);
        sbA.append(", listNewSceneId=");
        sbA.append(this.listNewSceneId);
        sbA.append(", listNewHCId=");
        sbA.append(this.listNewHCId);
        sbA.append(", homeController=");
        sbA.append(this.homeController);
        sbA.append(", listScene=");
        sbA.append(this.listScene);
        sbA.append(", isShowNewDevice=");
        sbA.append(this.isShowNewDevice);
        sbA.append(", rawString=");
        // rawString is printed in full, so the output grows with the raw text.
        return Utils2.appendTwoStrings(sbA, this.rawString, ")");
    }
}
