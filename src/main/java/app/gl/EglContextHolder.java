/*
 * Holds one javax.microedition.khronos EGLContext in a final field, tagged with the Marker
 * interface.
 */
package app.gl;

import javax.microedition.khronos.egl.EGLContext;

public final class EglContextHolder implements Marker {
    public final EGLContext eglContext;

    public EglContextHolder(EGLContext context) {
        eglContext = context;
    }
}
