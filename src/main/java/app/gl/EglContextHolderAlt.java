/*
 * Holds one android.opengl EGLContext in a final field, tagged with the Marker interface.
 */
package app.gl;

import android.opengl.EGLContext;

public final class EglContextHolderAlt implements Marker {

    public final EGLContext eglContext;

    public EglContextHolderAlt(EGLContext context) {
        eglContext = context;
    }
}
