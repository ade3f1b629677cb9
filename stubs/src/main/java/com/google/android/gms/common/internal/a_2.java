// Stand-in for Google Play services: com.google.android.gms.common.internal.a_2, the base client of a
// bound Play services service (its context c, and q() giving the connected service interface).
package com.google.android.gms.common.internal;

import android.content.Context;

public abstract class a_2 {
    public final Context c;
    private final Object service;

    protected a_2(Context context, Object service) {
        this.c = context;
        this.service = service;
    }

    /** Returns the interface of the connected service. */
    public Object q() {
        return service;
    }
}
