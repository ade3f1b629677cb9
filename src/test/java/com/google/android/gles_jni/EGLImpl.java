package com.google.android.gles_jni;

/**
 * Test-only: Robolectric loads javax.microedition.khronos outside its sandbox, where the platform's EGLImpl
 * runs native class set-up. This empty one, first on the test class path, lets EGL10's constants load.
 */
public class EGLImpl implements javax.microedition.khronos.egl.EGL {
}
