/*
 * A parcelable color description made of three int fields and an optional ICC byte array. The
 * parcel layout is the three ints, then an int presence flag, then the array only when the flag is
 * 1. The Parcel constructor reads back in exactly the order writeToParcel writes. equals compares
 * the array by content, and hashCode caches its result lazily.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ColorInfo implements Parcelable {
    public static final Parcelable.Creator<ColorInfo> CREATOR = new ParcelCreator();

    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;
    public final byte[] iccData;
    public int cachedHash;

    public ColorInfo(Parcel parcel) {
        this.colorSpace = parcel.readInt();
        this.colorRange = parcel.readInt();
        this.colorTransfer = parcel.readInt();
        // Any nonzero flag means a byte array follows. The read order must match writeToParcel, or
        // every later field shifts.
        this.iccData = parcel.readInt() != 0 ? parcel.createByteArray() : null;
    }

    @Override
    public final int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means subclasses never compare equal.
        if (obj != null && ColorInfo.class == obj.getClass()) {
            ColorInfo colorInfo = (ColorInfo) obj;
            return this.colorSpace == colorInfo.colorSpace &&
                    this.colorRange == colorInfo.colorRange &&
                    this.colorTransfer == colorInfo.colorTransfer &&
                    Arrays.equals(this.iccData, colorInfo.iccData);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Zero marks "not computed", so a hash that truly equals 0 is recomputed on every call.
        if (this.cachedHash == 0) {
            // 527 is 17 × 31. For space 1, range 2, transfer 3 and no ICC data: ((528 × 31 + 2) ×
            // 31 + 3) × 31 = 15731663, and Arrays.hashCode(null) adds 0.
            int hashCode = (((this.colorSpace + 527) * 31 + this.colorRange) * 31
                    + this.colorTransfer) * 31;
            this.cachedHash = hashCode + Arrays.hashCode(this.iccData);
        }
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ColorInfo(");
        sb.append(this.colorSpace);
        sb.append(", ");
        sb.append(this.colorRange);
        sb.append(", ");
        sb.append(this.colorTransfer);
        sb.append(", ");
        // Only whether ICC data is present is printed, not its bytes.
        sb.append(this.iccData != null);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.colorSpace);
        parcel.writeInt(this.colorRange);
        parcel.writeInt(this.colorTransfer);
        parcel.writeInt(this.iccData != null ? 1 : 0);
        if (this.iccData != null) {
            parcel.writeByteArray(this.iccData);
        }
    }
}
