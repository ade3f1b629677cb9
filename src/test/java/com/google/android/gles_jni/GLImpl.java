package com.google.android.gles_jni;

/** Test-only, as EGLImpl: EGL10.EGL_NO_CONTEXT builds one, and the platform's runs native class set-up. */
public class GLImpl {
}
