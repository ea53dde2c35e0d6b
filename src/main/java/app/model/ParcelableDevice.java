/*
 * Carries a device's name, display name, and online and enabled flags across an Android Parcel.
 * writeToParcel writes the four values in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. A change to either side must be mirrored on
 * the other.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ParcelableDevice implements Parcelable {
    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator((DefaultConstructorMarker) null);
    public final String name;
    public final String friendlyName;
    public final boolean online;
    public final boolean enabled;

    public ParcelableDevice(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String name = parcel.readString();
        // readString can return null; this check turns that into an exception instead of a null
        // field.
        Intrinsics.checkNotNull(name);
        String friendlyName = parcel.readString();
        Intrinsics.checkNotNull(friendlyName);
        boolean enabled = false;
        // The byte reads must follow the two string reads. Any non-zero byte counts as true, which
        // matches the 1 or 0 that writeToParcel stores.
        boolean online = parcel.readByte() != ((byte) 0);
        if (parcel.readByte() != ((byte) 0)) {
            enabled = true;
        }
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(friendlyName, "friendlyName");
        this.name = name;
        this.friendlyName = friendlyName;
        this.online = online;
        this.enabled = enabled;
    }

    public ParcelableDevice(String name, String friendlyName, boolean online, boolean enabled) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(friendlyName, "friendlyName");
        this.name = name;
        this.friendlyName = friendlyName;
        this.online = online;
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeString(this.friendlyName);
        parcel.writeByte(this.online ? (byte) 1 : 0);
        parcel.writeByte(this.enabled ? (byte) 1 : 0);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        public ParcelCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ParcelableDevice(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            // Android uses this to allocate arrays of the right element type when it unparcels
            // lists.
            return new ParcelableDevice[size];
        }
    }
}
