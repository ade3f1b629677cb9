/*
 * Runs each kind of TaskRunnable and EglReleaseRunnable, plus SurfaceUpdater, ByteBufferFreer and
 * NoopRunnable, against small targets and checks the side effect each kind number selects. A
 * shared seen list records the order in which callbacks fire across the first test.
 */
package app.gl;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import android.view.*;
import android.widget.FrameLayout;
import androidx.lifecycle.*;
import androidx.viewpager.widget.ViewPager;
import app.api.*;
import app.views.DetachableView;
import app.workers.*;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.gecko.GeckoAppShell;
import org.mozilla.gecko.util.XPCOMEventTarget;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.JniCommon;

@RunWith(RobolectricTestRunner.class)
public class RunnablesTest {
    @Test
    public void taskRunnableKinds() {
        List<Object> seen = new ArrayList<>();
        // Kind 1 on a RenderLoop calls its drain method.
        new TaskRunnable(new RenderLoop() {
            protected void drain() { seen.add("drain"); } }, 1).run();

        // Kind 2 moves the pending listener into listener, clears pendingListener and clears the
        // pending texture flag.
        TextureHelper helper = new TextureHelper();
        helper.pendingListener = "listener";
        helper.hasPendingTexture = true;
        helper.surfaceTexture = new SurfaceTexture(0);
        new TaskRunnable(helper, 2).run();
        assertEquals("listener", helper.listener);
        assertNull(helper.pendingListener);
        assertFalse(helper.hasPendingTexture);

        ClientConnection connection = new ClientConnection() {
            public void refresh() { seen.add("refresh"); } };
        // Kind 3 refreshes the connection; kind 4, on a SignOutTask, sends the client a disconnect
        // message that starts with the client's class name.
        new TaskRunnable(connection, 3).run();
        connection.client = seen::add;
        SignOutTask signOut = new SignOutTask();
        signOut.connection = connection;
        new TaskRunnable(signOut, 4).run();

        ConnectionHandler handler = new ConnectionHandler();
        // Kind 5 passes a status to the callbacks, and the recorded status code is 4.
        handler.callbacks = status -> seen.add(status.statusCode);
        new TaskRunnable(handler, 5).run();

        ViewPager pager = new ViewPager();
        pager.scrollState = 2;
        // Kind 7 resets scroll state 2 to 0 and populates the pager once.
        new TaskRunnable(pager, 7).run();
        assertEquals(0, pager.scrollState);
        assertEquals(1, pager.populateCount);

        // Kind 8 resets every slot with force true. Slot 0, which had a binding, loses both
        // binding and owner, while slot 1, which had none, keeps its owner.
        class RecordingSlot extends Slot {
            public void reset(boolean force) { seen.add("reset " + force); }
        }
        SlotPool pool = new SlotPool();
        pool.slots = new Slot[] {new RecordingSlot(), new RecordingSlot()};
        pool.slots[0].binding = "binding";
        pool.slots[0].bindingOwner = "owner";
        pool.slots[1].bindingOwner = "kept";
        new TaskRunnable(pool, 8).run();
        assertNull(pool.slots[0].binding);
        assertNull(pool.slots[0].bindingOwner);
        assertEquals("kept", pool.slots[1].bindingOwner);

        // The order matches the order of the run calls above, so each callback fires synchronously
        // inside run.
        assertEquals(List.of("drain", "refresh",
                connection.client.getClass().getName() + " disconnecting because it was signed out.", 4,
                "reset true", "reset true"), seen);
        // With a null target and a null kind, run throws NullPointerException.
        assertThrows(NullPointerException.class, new TaskRunnable(null, null)::run);
    }

    @Test
    public void eglReleaseRunnableKinds() {
        // For kind 2 the outcome follows the owner's fields: b=1 before any pause sends nothing;
        // a=1 sends ON_PAUSE and sets c; b=1 after that sends ON_STOP and sets d.
        v_2 owner = new v_2();
        owner.b = 1;
        new EglReleaseRunnable(owner, 2).run();
        assertEquals(List.of(), owner.f.events);
        owner.b = 0;
        owner.a = 1;
        new EglReleaseRunnable(owner, 2).run();
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE), owner.f.events);
        assertTrue(owner.c);
        assertFalse(owner.d);
        owner.b = 1;
        owner.a = 0;
        new EglReleaseRunnable(owner, 2).run();
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), owner.f.events);
        assertTrue(owner.d);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        DetachableView detachable = new DetachableView();
        detachable.view = new View(parent.getContext());
        parent.addView(detachable.view);
        // Kind 3 detaches the view from its parent; running it again once there is no parent must
        // not throw.
        new EglReleaseRunnable(detachable, 3).run();
        assertNull(detachable.view.getParent());
        assertEquals(0, parent.getChildCount());
        new EglReleaseRunnable(detachable, 3).run();

        // Kind 4 with a String target hands that name to XPCOMEventTarget; kind 5 runs the
        // Scheduler once.
        new EglReleaseRunnable("Gecko", 4).run();
        assertEquals("Gecko", XPCOMEventTarget.lastName);
        List<String> scheduled = new ArrayList<>();
        new EglReleaseRunnable((Scheduler) () -> scheduled.add("run"), 5).run();
        assertEquals(List.of("run"), scheduled);
    }

    @Test
    public void surfaceUpdaterBufferFreerAndNoop() {
        // Without a surface, run returns quietly; once setSurface has been called, run goes
        // further and the test expects NullPointerException.
        SurfaceUpdater updater = new SurfaceUpdater(null);
        updater.run();
        updater.setSurface(new Surface(new SurfaceTexture(0)));
        assertThrows(NullPointerException.class, updater::run);

        // Modes 0 and 1 both free the direct buffer through JniCommon.
        for (int mode = 0; mode < 2; mode++) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(4);
            new ByteBufferFreer(buffer, mode).run();
            assertSame(buffer, JniCommon.lastFreed);
        }

        int calls = GeckoAppShell.aCalls;
        // Mode 0 does nothing; mode 1 makes exactly one GeckoAppShell call, as counted by aCalls.
        new NoopRunnable(0).run();
        assertEquals(calls, GeckoAppShell.aCalls);
        new NoopRunnable(1).run();
        assertEquals(calls + 1, GeckoAppShell.aCalls);
    }
}
