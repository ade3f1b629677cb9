/*
 * Wraps a failed Status in a checked exception and exposes it through the public status field.
 */
package api;

import com.google.android.gms.common.api.Status;

/**
 * An error carrying the Status it failed with.
 */
public final class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        this.status = status;
    }
}
