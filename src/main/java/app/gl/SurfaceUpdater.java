package app.gl;

import android.view.Surface;

/**
 * run and setSurface lock the same instance; run does nothing while surface is null.
 */
public final class SurfaceUpdater implements Runnable {
    public final SurfaceHost owner;
    public Surface surface;

    // set a new surface object
    public final synchronized void setSurface(Surface newOneSurface) {
        this.surface = newOneSurface;
    }

    @Override
    public final synchronized void run() {
        Surface usePreSurface = this.surface;
        if (usePreSurface != null) {
            this.owner.getClass();
        }
    }

    public SurfaceUpdater(SurfaceHost owner) {
        this.owner = owner;
    }
}
