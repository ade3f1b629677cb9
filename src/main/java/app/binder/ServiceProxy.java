/*
 * Sends blocking binder transactions to one remote service. The caller builds the data parcel and
 * hands it to transact, which takes ownership of it: both parcels are recycled there, so the
 * caller must not reuse the data parcel afterwards.
 */
package app.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends requests to a remote service binder.
 */
public class ServiceProxy {
    /** The interface token each request starts with. */
    public final String descriptor;
    public final IBinder remote;

    public ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /**
     * Sends data as transaction code and waits for the reply. An exception written into the reply
     * is thrown here. Both parcels are recycled.
     */
    public void transact(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes the call blocking rather than one-way, so the reply is filled in before
            // readException examines it.
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
