// Stand-in for Google Play services: com.google.android.gms.common.internal.a_2, the base client of a
// bound Play services service (q() giving the connected service interface).
package com.google.android.gms.common.internal;

public abstract class a_2 {
    private final Object service;

    protected a_2(Object service) {
        this.service = service;
    }

    /** Returns the interface of the connected service. */
    public Object q() {
        return service;
    }
}
