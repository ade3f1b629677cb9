/*
 * Holds a host and a Surface that setSurface replaces. Both methods lock the instance, so run
 * never sees a swap partway through. Run only checks that a host exists while a surface is set.
 */
package app.gl;

import android.view.Surface;

import java.util.Objects;

public final class SurfaceUpdater implements Runnable {
    public final SurfaceHost owner;
    public Surface surface;

    // set a new surface object
    public final synchronized void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public final synchronized void run() {
        if (this.surface != null) {
            Objects.requireNonNull(this.owner);
        }
    }

    public SurfaceUpdater(SurfaceHost owner) {
        this.owner = owner;
    }
}
