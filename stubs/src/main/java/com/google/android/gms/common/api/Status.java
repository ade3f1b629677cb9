// Stand-in for Google Play services: com.google.android.gms.common.api.Status, the result status of
// a Play services call (its status code only).
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
