// Stand-in for WebRTC's EGL10 base (EglBase10): the EGL, context, display and surface it holds.
package org.webrtc;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class b_2 {
    public EGL10 a;
    public EGLContext b;
    public EGLDisplay c;
    public EGLSurface f;
}
