package media;

import android.os.Parcel;
import android.os.Parcelable;

import app.track.TrackFormat;

/**
 * Creates {@link TrackFormat}s from a Parcel.
 */
public final class ParcelableCreator implements Parcelable.Creator<TrackFormat> {
    /** The kind of object created; TrackFormat uses 23. */
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public TrackFormat createFromParcel(Parcel in) {
        return new TrackFormat(in);
    }

    @Override
    public TrackFormat[] newArray(int size) {
        return new TrackFormat[size];
    }
}
