/*
 * Shared EGL setup for render surfaces. LOCK is a common monitor that EglYamlLoader holds while it
 * calls eglCreateContext. The attribute arrays are built once, when the interface initializes:
 * configAttributes from the default builder settings and pixelAttributes from a builder with
 * bindToTexture set. Implementers supply making current, detaching, releasing and exposing a
 * renderer marker.
 */
package app.gl;

public interface RenderSurface {
    Object LOCK = new Object();

    int[] configAttributes = new EglAttribBuilder().toAttribArray();

    static int[] buildPixelAttributes() {
        EglAttribBuilder alphaBuilder = new EglAttribBuilder();
        alphaBuilder.hasAlpha = true;
        alphaBuilder.toAttribArray();
        EglAttribBuilder pixelBuilder = new EglAttribBuilder();
        pixelBuilder.bindToTexture = true;
        return pixelBuilder.toAttribArray();
    }

    int[] pixelAttributes = buildPixelAttributes();

    // The attribute arrays built here are discarded.
    static boolean initFlags() {
        EglAttribBuilder alphaPixelBuilder = new EglAttribBuilder();
        alphaPixelBuilder.hasAlpha = true;
        alphaPixelBuilder.bindToTexture = true;
        alphaPixelBuilder.toAttribArray();
        EglAttribBuilder recordableBuilder = new EglAttribBuilder();
        recordableBuilder.recordable = true;
        recordableBuilder.toAttribArray();
        return true;
    }

    boolean flagsInitialized = initFlags();

    void makeCurrent();

    void detach();

    Marker getRenderer();

    void release();
}
