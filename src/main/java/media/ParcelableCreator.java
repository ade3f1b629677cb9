/*
 * Parcelable.Creator for TrackFormat: each item is rebuilt by TrackFormat's Parcel constructor,
 * and newArray gives the empty typed arrays needed when unparceling arrays.
 */
package media;

import android.os.Parcel;
import android.os.Parcelable;

import app.track.TrackFormat;

/**
 * Creates {@link TrackFormat}s from a Parcel.
 */
public final class ParcelableCreator implements Parcelable.Creator<TrackFormat> {
    @Override
    public TrackFormat createFromParcel(Parcel in) {
        return new TrackFormat(in);
    }

    @Override
    public TrackFormat[] newArray(int size) {
        return new TrackFormat[size];
    }
}
