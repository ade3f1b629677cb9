package app.binder;

import android.content.Context;

/**
 * A client of a Play services service, reached through a {@link ServiceProxy}.
 */
public class ServiceClient extends com.google.android.gms.common.internal.a_2 {

    public ServiceClient(Context context, ServiceProxy service) {
        super(context, service);
    }
}
