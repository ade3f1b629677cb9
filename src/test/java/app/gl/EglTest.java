/*
 * Robolectric tests for the EGL code: the config attribute arrays and their builder, the
 * reference-counted EGL14 connection held by a TaggedHolder, the loader variants chosen by an int
 * kind, and EGL10 teardown run by EglReleaseRunnable. A @Before step fills the EGL14 no-object
 * constants first, because the code under test compares against them.
 */
package app.gl;

import static android.opengl.EGL14.*;
import static org.junit.Assert.*;

import android.media.MediaCodec;
import android.opengl.*;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.microedition.khronos.egl.EGL10;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class EglTest {
    /** EGL14's native class init sets these handle-0 objects on a device; Robolectric leaves them null. */
    @Before
    public void deviceNoObjects() {
        // The null check skips the work when the constants are already set, so the same objects
        // are kept for every later assertSame.
        if (EGL_NO_CONTEXT == null) {
            ClassParameter<Long> zero = ClassParameter.from(long.class, 0L);
            EGL_NO_CONTEXT = ReflectionHelpers.callConstructor(EGLContext.class, zero);
            EGL_NO_DISPLAY = ReflectionHelpers.callConstructor(EGLDisplay.class, zero);
            EGL_NO_SURFACE = ReflectionHelpers.callConstructor(EGLSurface.class, zero);
        }
    }

    @Test
    public void attribArrays() {
        // Short aliases keep the expected arrays readable; each array is key/value pairs ending in
        // EGL_NONE.
        int r = EGL_RED_SIZE, g = EGL_GREEN_SIZE, b = EGL_BLUE_SIZE, t = EGL_RENDERABLE_TYPE, es2 = EGL_OPENGL_ES2_BIT;
        assertArrayEquals(new int[] {r, 8, g, 8, b, 8, t, es2, EGL_NONE}, RenderSurface.configAttributes);
        assertArrayEquals(new int[] {r, 8, g, 8, b, 8, t, es2, EGL_SURFACE_TYPE, EGL_PBUFFER_BIT, EGL_NONE},
                RenderSurface.pixelAttributes);
        // With all three flags set, the alpha size, a pbuffer surface type and a 0x3142 pair
        // appear in this fixed order before EGL_NONE.
        EglAttribBuilder all = new EglAttribBuilder();
        all.hasAlpha = all.bindToTexture = all.recordable = true;
        assertArrayEquals(new int[] {r, 8, g, 8, b, 8, EGL_ALPHA_SIZE, 8, t, es2, EGL_SURFACE_TYPE, EGL_PBUFFER_BIT,
                0x3142, 1, EGL_NONE}, all.toAttribArray());
    }

    @Test
    public void egl14ConnectionReleasedAtRefcountZero() {
        EglYamlLoader egl = new EglYamlLoader(null, RenderSurface.configAttributes);
        assertNotNull(egl.display);
        assertNotNull(egl.config);
        assertNotEquals(EGL_NO_CONTEXT, egl.context);
        assertEquals("Using OpenGL ES version 2", ShadowLog.getLogsForTag("EglBase14Impl").get(0).msg);
        // After one retain, the first release keeps the surface; the second drops the count to
        // zero, which resets the surface to EGL_NO_SURFACE.
        TaggedHolder ref = (TaggedHolder) egl.holder;
        ref.retain();
        egl.surface = "surface";
        ref.releaseRef();
        assertEquals("surface", egl.surface);
        ref.releaseRef();
        assertSame(EGL_NO_SURFACE, egl.surface);
        // EGL_NO_CONTEXT as the shared context is refused, unlike null.
        assertEquals("Invalid sharedContext", assertThrows(RuntimeException.class,
                () -> new EglYamlLoader(EGL_NO_CONTEXT, RenderSurface.configAttributes)).getMessage());
    }

    @Test
    public void loaderKinds() {
        // Kind 2 builds a crypto pattern holder whose state points back at the loader's own
        // holder.
        EglYamlLoader crypto = new EglYamlLoader(2);
        TaggedHolder pattern = (TaggedHolder) crypto.surface;
        assertSame(crypto.holder, pattern.state);
        assertTrue(pattern.owner instanceof MediaCodec.CryptoInfo.Pattern);
        // Kind 0 leaves display, context and surface at their no-object values; its holder is
        // still released so the count reaches zero.
        EglYamlLoader empty = new EglYamlLoader(0);
        assertSame(EGL_NO_DISPLAY, empty.display);
        assertSame(EGL_NO_CONTEXT, empty.context);
        assertSame(EGL_NO_SURFACE, empty.surface);
        ((TaggedHolder) empty.holder).releaseRef();
    }

    @Test
    public void egl10Teardown() {
        List<String> calls = new ArrayList<>();
        org.webrtc.b_2 base = new org.webrtc.b_2();
        // The handler records each method name and returns the boolean from add, which fits these
        // teardown calls because they all return boolean.
        base.a = (EGL10) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class},
                (proxy, method, args) -> calls.add(method.getName()));
        // Kind 0 must call make-current, destroy-context and terminate in exactly that order, and
        // leave base.f at EGL10.EGL_NO_SURFACE.
        new EglReleaseRunnable(base, 0).run();
        assertEquals(Arrays.asList("eglMakeCurrent", "eglDestroyContext", "eglTerminate"), calls);
        assertSame(EGL10.EGL_NO_SURFACE, base.f);
    }
}
