package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import collect.f;
import collect.k;

public final class ParcelableDevice implements Parcelable {
    /**
     * The Parcelable framework looks up a static field with exactly this name.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator((f) null);
    public final String name;
    public final String friendlyName;
    public final boolean online;
    public final boolean enabled;

    public ParcelableDevice(Parcel parcel) {
        k.e(parcel, "parcel");
        // Reads must follow writeToParcel's order: name, friendlyName, online byte, enabled byte;
        // swapping any step shifts every later field.
        String name = parcel.readString();
        k.c(name);
        String friendlyName = parcel.readString();
        k.c(friendlyName);
        boolean enabled = false;
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        boolean online = parcel.readByte() != ((byte) 0);
        if (parcel.readByte() != ((byte) 0)) {
            enabled = true;
        }
        k.e(name, "name");
        k.e(friendlyName, "friendlyName");
        this.name = name;
        this.friendlyName = friendlyName;
        this.online = online;
        this.enabled = enabled;
    }

    public ParcelableDevice(String name, String friendlyName, boolean online, boolean enabled) {
        k.e(name, "name");
        k.e(friendlyName, "friendlyName");
        this.name = name;
        this.friendlyName = friendlyName;
        this.online = online;
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        k.e(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeString(this.friendlyName);
        parcel.writeByte(this.online ? (byte) 1 : 0);
        parcel.writeByte(this.enabled ? (byte) 1 : 0);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        public ParcelCreator(f marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            k.e(parcel, "parcel");
            return new ParcelableDevice(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new ParcelableDevice[size];
        }
    }
}
