// Stand-in for WebRTC's EGL helper that reads the GL ES version an EGL config attribute list asks for.
package org.webrtc;

import android.opengl.EGL14;
import android.opengl.EGLExt;

public final class a_2 {
    private a_2() {
    }

    /**
     * 3 when the EGL_RENDERABLE_TYPE value carries the ES3 bit (0x40), else 2.
     */
    public static int b(int[] attribs) {
        for (int i = 0; i + 1 < attribs.length && attribs[i] != EGL14.EGL_NONE; i += 2) {
            if (attribs[i] == EGL14.EGL_RENDERABLE_TYPE && (attribs[i + 1] & EGLExt.EGL_OPENGL_ES3_BIT_KHR) != 0) {
                return 3;
            }
        }
        return 2;
    }
}
