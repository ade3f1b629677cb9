/*
 * Runs one of eight deferred actions picked by kind, casting target to whatever that action needs.
 * Cases 0 and 1 tear down an EGL10 or an EGL14 context, each unbinding it under RenderSurface.LOCK
 * before destroying it. The other cases drive lifecycle events, detach a view, schedule work,
 * start loading in MainActivity, or move from SplashActivity to MainActivity.
 */
package app.gl;

import android.content.Intent;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.views.DetachableView;
import app.workers.Scheduler;

import com.galronia.community.MainActivity;
import com.galronia.community.SplashActivity;

import javax.microedition.khronos.egl.EGL10;

import org.mozilla.gecko.util.XPCOMEventTarget;

public final class EglReleaseRunnable implements Runnable {
    /**
     * Values 0 to 6 each have their own case in run(); any other value falls to the splash-to-main
     * transition.
     */
    public final int kind;
    /**
     * Cast in run() to the type that kind's case expects, so a mismatched pair fails with
     * ClassCastException.
     */
    public final Object target;

    public EglReleaseRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * EGL14 counterpart of case 0, reading display, context and surface from an EglYamlLoader.
     */
    private void destroyEglResources() {
        EglYamlLoader eglYamlLoader = (EglYamlLoader) target;
        // Unbinding first matters because EGL only marks a context that is still current for
        // deletion. Holding RenderSurface.LOCK keeps this from overlapping other GL work that
        // takes the same lock.
        synchronized (RenderSurface.LOCK) {
            EGL14.eglMakeCurrent((EGLDisplay) eglYamlLoader.display, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(((EGLDisplay) eglYamlLoader.display),
                    (EGLContext) eglYamlLoader.context);
        }
        // Frees this thread's EGL state before the display is terminated.
        EGL14.eglReleaseThread();
        EGL14.eglTerminate((EGLDisplay) eglYamlLoader.display);
        // Later code can test the surface against EGL_NO_SURFACE to see that teardown happened.
        eglYamlLoader.surface = EGL14.EGL_NO_SURFACE;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                org.webrtc.b_2 eglBase = (org.webrtc.b_2) target;
                synchronized (RenderSurface.LOCK) {
                    // Reads the EGL interface from field a, the display from c and the context
                    // from b. The context is unbound here and only destroyed after the lock is
                    // released.
                    EGL10 egl = eglBase.a;
                    javax.microedition.khronos.egl.EGLDisplay display = eglBase.c;
                    javax.microedition.khronos.egl.EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
                    egl.eglMakeCurrent(display, noSurface, noSurface, EGL10.EGL_NO_CONTEXT);
                }
                eglBase.a.eglDestroyContext(eglBase.c, eglBase.b);
                eglBase.a.eglTerminate(eglBase.c);
                eglBase.f = EGL10.EGL_NO_SURFACE;
                return;
            case 1:
                destroyEglResources();
                return;
            case 2:
                androidx.lifecycle.v_2 lifecycleOwner = (androidx.lifecycle.v_2) target;
                int resumed = lifecycleOwner.b;
                androidx.lifecycle.q_2 registry = lifecycleOwner.f;
                // Fires ON_PAUSE only when field b is zero, and sets c so the stop check below can
                // run.
                if (resumed == 0) {
                    lifecycleOwner.c = true;
                    registry.c(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                // ON_STOP needs both field a to be zero and c to have been set, here or by an
                // earlier run.
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    registry.c(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    lifecycleOwner.d = true;
                    return;
                }
                return;
            case 3:
                View view = ((DetachableView) target).view;
                ViewParent parent = view.getParent();
                // A view that has no parent, or whose parent is not a ViewGroup, is left as it is.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                    return;
                }
                return;
            case 4:
                XPCOMEventTarget.b((String) target);
                return;
            case 5:
                ((Scheduler) target).schedule();
                return;
            case 6:
                MainActivity mainActivity = (MainActivity) target;
                // Skips loading when there is no session or the activity is already finishing.
                if (mainActivity.mSession != null && !mainActivity.isFinishing()) {
                    mainActivity.startLoading();
                    return;
                }
                return;
            // Any unlisted kind, including 7 and negative values, lands here.
            default:
                SplashActivity splashActivity = (SplashActivity) target;
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                splashActivity.finish();
                // Called right after startActivity so the swap fades in and out.
                splashActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
        }
    }
}
