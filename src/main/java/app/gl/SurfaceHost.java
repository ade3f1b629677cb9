package app.gl;

/**
 * Owner of a SurfaceUpdater; it declares no members.
 */
public interface SurfaceHost {
}
