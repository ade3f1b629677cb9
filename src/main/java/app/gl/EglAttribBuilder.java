package app.gl;

import android.opengl.EGL14;
import android.opengl.EGLExt;

import java.util.ArrayList;

/**
 * Builds EGL config attribute lists.
 */
public final class EglAttribBuilder {

    public boolean hasAlpha;

    /**
     * Whether this surface to be used as pixel buffer.
     */
    public boolean bindToTexture;

    /**
     * Creates config attributes list based on configured options.
     */
    public final int[] toAttribArray() {
        // Assign mandatory options.
        final ArrayList<Integer> list = new ArrayList<Integer>();
        // Entries are key/value pairs, and each key must be directly followed by its value.
        list.add(EGL14.EGL_RED_SIZE);
        list.add(8);
        list.add(EGL14.EGL_GREEN_SIZE);
        list.add(8);
        list.add(EGL14.EGL_BLUE_SIZE);
        list.add(8);
        // Alpha is requested only when hasAlpha is set. Otherwise its size is left to EGL's
        // default.
        if (hasAlpha) {
            list.add(EGL14.EGL_ALPHA_SIZE);
            list.add(8);
        }
        list.add(EGL14.EGL_RENDERABLE_TYPE);
        list.add(EGL14.EGL_OPENGL_ES2_BIT);
        // Assign configured options.
        if (bindToTexture) {
            list.add(EGL14.EGL_SURFACE_TYPE);
            list.add(EGL14.EGL_PBUFFER_BIT);
        }
        if (recordable) {
            list.add(EGLExt.EGL_RECORDABLE_ANDROID);
            list.add(1);
        }
        // EGL_NONE ends the list and must stay last. With every option on, the list has 15
        // entries.
        list.add(EGL14.EGL_NONE);

        final int[] res = new int[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            res[i] = list.get(i);
        }
        return res;
    }

    /**
     * Whether this surface to be used for recording.
     */
    public boolean recordable;
}
