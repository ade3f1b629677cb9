/*
 * Parcelable.Creator for ColorInfo: each item is rebuilt by ColorInfo's Parcel constructor, and
 * newArray supplies empty, null-filled typed arrays.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link ColorInfo}s from a Parcel.
 */
public final class ParcelCreator implements Parcelable.Creator<ColorInfo> {
    @Override
    public ColorInfo createFromParcel(Parcel in) {
        return new ColorInfo(in);
    }

    @Override
    public ColorInfo[] newArray(int size) {
        return new ColorInfo[size];
    }
}
