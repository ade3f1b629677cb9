/*
 * Serializes one CallOptions as four consecutive ints, so any reader must read them back in the
 * same order.
 */
package app.client;

import android.os.Parcel;

/**
 * Writes {@link CallOptions} into a request parcel.
 */
public final class CallOptionsParcel {
    public final CallOptions options;

    public CallOptionsParcel(CallOptions options) {
        this.options = options;
    }

    /** Writes the options in order, the boolean as 1 or 0. */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(options.option1);
        dest.writeInt(options.option2);
        dest.writeInt(options.option3);
        // For example, options (-1, 2, -1, true) are written as -1, 2, -1, 1, and flags is
        // ignored.
        dest.writeInt(options.option4 ? 1 : 0);
    }
}
