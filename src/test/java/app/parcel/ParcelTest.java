/*
 * Checks that parcelable value types survive a Parcel write and read with equality, hash and text
 * intact, and that a request reaches a remote binder as one transaction. A fake Binder records
 * what ServiceClient sends and answers with a chosen reply.
 */
package app.parcel;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;
import app.binder.ServiceClient;
import app.binder.ServiceProxy;
import app.callback.StatusCallback;
import app.tasks.CompletionSink;
import app.track.TrackFormat;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    /**
     * Rewinds to position 0 before reading, or the creator would start past the written data; the
     * parcel is recycled only after the copy is built.
     */
    static <T extends Parcelable> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        p.setDataPosition(0);
        T back = creator.createFromParcel(p);
        p.recycle();
        return back;
    }

    /**
     * Builds a ColorInfo through its CREATOR alone: three ints, a 1 or 0 presence flag, then the
     * ICC bytes only when they are present.
     */
    static ColorInfo color(byte[] icc) {
        Parcel p = Parcel.obtain();
        p.writeInt(1);
        p.writeInt(2);
        p.writeInt(3);
        p.writeInt(icc != null ? 1 : 0);
        if (icc != null) p.writeByteArray(icc);
        p.setDataPosition(0);
        ColorInfo c = ColorInfo.CREATOR.createFromParcel(p);
        p.recycle();
        return c;
    }

    @Test
    public void formatsComeBackEqualFromParcel() {
        TrackFormat f = new TrackFormat("EN_us", 3);
        TrackFormat back = roundTrip(f, TrackFormat.CREATOR);
        assertEquals(f, back);
        assertEquals(f.hashCode(), back.hashCode());
        assertNotEquals(f, new TrackFormat("en-us", 4));

        ColorInfo plain = color(null);
        ColorInfo icc = color(new byte[] {5, 6});
        assertEquals(plain, roundTrip(plain, ColorInfo.CREATOR));
        assertEquals(icc, roundTrip(icc, ColorInfo.CREATOR));
        // ICC bytes take part in equality and hash by content, so a separately built {5, 6} hashes
        // the same and {5, 7} differs.
        assertNotEquals(icc, color(new byte[] {5, 7}));
        assertEquals(15731663, plain.hashCode());
        assertEquals(icc.hashCode(), color(new byte[] {5, 6}).hashCode());
        assertEquals("ColorInfo(1, 2, 3, false)", plain.toString());
        assertEquals("ColorInfo(1, 2, 3, true)", icc.toString());
    }

    static ServiceClient client(ArrayList<Object> got, Exception answer) {
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Checks the interface token, then reads code, binder, string and five ints in the
                // order the request writes them.
                data.enforceInterface("test.IService");
                got.addAll(Arrays.asList(code, data.readStrongBinder(), data.readString(), data.readInt(),
                        data.readInt(), data.readInt(), data.readInt(), data.readInt()));
                // A null answer gives a plain reply; otherwise the exception is written into the
                // reply for the client to rethrow.
                if (answer == null) reply.writeNoException(); else reply.writeException(answer);
                return true;
            }
        };
        return new ServiceClient(new ServiceProxy(remote, "test.IService"));
    }

    @Test
    public void statusCallbackRequestSendsTransaction4() {
        ArrayList<Object> got = new ArrayList<>();
        CompletionSink sink = new CompletionSink() {};
        new StatusCallbackRequest("tag-1").invoke(client(got, null), sink);
        assertEquals(4, got.get(0));
        // The cast works because, within one process, the binder read back is the local
        // StatusCallback object that was written.
        StatusCallback callback = (StatusCallback) got.get(1);
        assertSame(sink, callback.sink);
        assertEquals(Arrays.asList("tag-1", 1, -1, -1, 0, 1), got.subList(2, 8));
    }

    @Test
    public void remoteExceptionInReplyIsThrown() {
        ArrayList<Object> got = new ArrayList<>();
        SecurityException e = assertThrows(SecurityException.class, () ->
                new StatusCallbackRequest("t").invoke(client(got, new SecurityException("denied")), null));
        assertEquals("denied", e.getMessage());

    }
}
