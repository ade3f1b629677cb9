/*
 * Adds nothing of its own and builds the a_2 base from the ServiceProxy it is given.
 */
package app.binder;

/**
 * A client of a Play services service, reached through a {@link ServiceProxy}.
 */
public class ServiceClient extends com.google.android.gms.common.internal.a_2 {

    public ServiceClient(ServiceProxy service) {
        super(service);
    }
}
