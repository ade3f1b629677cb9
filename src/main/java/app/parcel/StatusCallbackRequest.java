/*
 * Sends one binder request: the proxy's interface token, a callback binder wrapping the
 * CompletionSink, the tag, and then a 1 flag followed by the CallOptionsParcel. The parcel is
 * handed to the proxy with code 4.
 */
package app.parcel;

import android.os.Parcel;

import app.api.ClientCall;
import app.binder.ServiceClient;
import app.binder.ServiceProxy;
import app.callback.ClientApi;
import app.callback.StatusCallback;
import app.client.CallOptions;
import app.client.CallOptionsParcel;
import app.tasks.CompletionSink;

public final class StatusCallbackRequest implements ClientCall {

    public final String tag;

    /**
     * The api argument is not kept, so both constructors give the same object.
     */
    public StatusCallbackRequest(ClientApi api, String tag) {
        this.tag = tag;
    }

    @Override
    public final void invoke(Object obj, Object obj2) {
        com.google.android.gms.common.internal.a_2 client = (ServiceClient) obj;
        CompletionSink sink = (CompletionSink) obj2;
        StatusCallback callback = new StatusCallback(sink, 1);
        CallOptions options = new CallOptions(-1, -1, 0, true);
        ServiceProxy proxy = (ServiceProxy) client.q();
        CallOptionsParcel optionsParcel = new CallOptionsParcel(options);
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(proxy.descriptor);
        // Written as a strong binder so the remote side can call back into this process.
        parcel.writeStrongBinder(callback);
        parcel.writeString(tag);
        // Presence flag saying a parcelable follows, the same 1-then-payload layout ColorInfo
        // uses.
        parcel.writeInt(1);
        optionsParcel.writeToParcel(parcel, 0);
        proxy.transact(parcel, 4);
    }

    public StatusCallbackRequest(String tag) {
        this.tag = tag;
    }
}
