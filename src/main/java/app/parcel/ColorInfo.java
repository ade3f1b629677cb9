package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.platform.PlatformInfo;

public final class ColorInfo implements Parcelable {
    public static final Parcelable.Creator<ColorInfo> CREATOR = new ParcelCreator();

    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;
    public final byte[] iccData;
    public int cachedHash;

    /**
     * The read order must match writeToParcel: three ints, a presence flag, then the ICC bytes
     * only when the flag is nonzero.
     */
    public ColorInfo(Parcel parcel) {
        this.colorSpace = parcel.readInt();
        this.colorRange = parcel.readInt();
        this.colorTransfer = parcel.readInt();
        int i = PlatformInfo.sdkInt;
        this.iccData = parcel.readInt() != 0 ? parcel.createByteArray() : null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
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
        // A cached value of zero means "not computed yet", so an object whose hash is really zero
        // recomputes it on every call.
        if (this.cachedHash == 0) {
            // Example with space 1, range 2 and transfer 3: ((528*31+2)*31+3)*31 = 15731663,
            // before the ICC hash is added.
            int hashCode = (((this.colorSpace + 527) * 31 + this.colorRange) * 31
                    + this.colorTransfer) * 31;
            int hashCode2 = Arrays.hashCode(this.iccData);
            this.cachedHash = hashCode + hashCode2;
        }
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        int i = this.colorSpace;
        int i2 = this.colorRange;
        int i3 = this.colorTransfer;
        // Only whether ICC data is present is printed, not its bytes.
        boolean z = this.iccData != null;
        StringBuilder sb = new StringBuilder("ColorInfo(");
        sb.append(i);
        sb.append(", ");
        sb.append(i2);
        sb.append(", ");
        sb.append(i3);
        sb.append(", ");
        sb.append(z);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.colorSpace);
        parcel.writeInt(this.colorRange);
        parcel.writeInt(this.colorTransfer);
        int i2 = PlatformInfo.sdkInt;
        // A flag of 1 or 0 tells the reader whether a byte array follows.
        parcel.writeInt(this.iccData != null ? 1 : 0);
        byte[] bArr = this.iccData;
        if (bArr != null) {
            parcel.writeByteArray(bArr);
        }
    }
}
