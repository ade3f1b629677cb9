/*
 * Runs one of nine tasks chosen by kind on whatever thread posts it. The tasks are a camera frame
 * watchdog that re-posts itself, draining a RenderLoop, applying a pending SurfaceTexture
 * listener, connection refresh, sign-out and status delivery, resetting a ViewPager, and clearing
 * a SlotPool.
 */
package app.gl;

import androidx.viewpager.widget.ViewPager;

import app.api.CallHandler;
import app.api.ClientConnection;
import app.api.ConnectionHandler;
import app.api.PendingCall;
import app.client.ApiClient;
import app.common.ConnectionStatus;
import app.workers.Slot;
import app.workers.SlotPool;

import org.webrtc.Logging;

/**
 * Runnable that performs one of several tasks, selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * The default branch handles 8 and any value without its own case.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    public TaskRunnable(CallHandler handler, PendingCall call) {
        kind = 6;
        target = call;
    }

    /**
     * Promotes pendingListener to listener and clears it. If a frame arrived while it was pending,
     * the frame is latched with updateTexImage under RenderSurface.LOCK, the lock the EGL teardown
     * also takes, and then the flag is cleared.
     */
    private void applyPendingListener() {
        TextureHelper helper = (TextureHelper) target;
        Logging.b(2, "SurfaceTextureHelper", "Setting listener to " + helper.pendingListener);
        helper.listener = helper.pendingListener;
        helper.pendingListener = null;
        if (helper.hasPendingTexture) {
            synchronized (RenderSurface.LOCK) {
                helper.surfaceTexture.updateTexImage();
            }
            helper.hasPendingTexture = false;
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                FrameWatchdog frameWatchdog = (FrameWatchdog) target;
                // frameCount covers a 2000 ms window, so fps is frameCount / 2. For example, 60
                // frames logs 60000 / 2000 = 30.
                Logging.b(2, "CameraStatistics", "Camera fps: " +
                        Math.round((frameWatchdog.frameCount * 1000.0f) / 2000.0f) + ".");
                if (frameWatchdog.frameCount == 0) {
                    frameWatchdog.stallCount++;
                    // Two empty windows in a row give 2 × 2000 ≥ 4000. The freeze is logged and
                    // the method returns without re-posting, so checks stop for good.
                    if (frameWatchdog.stallCount * 2000 >= 4000) {
                        Logging.b(4, "CameraStatistics", "Camera freezed.");
                        return;
                    }
                } else {
                    // Any frame in a window resets the stall streak.
                    frameWatchdog.stallCount = 0;
                }
                // The counter is cleared before re-posting so each window counts only its own
                // frames.
                frameWatchdog.frameCount = 0;
                frameWatchdog.helper.handler.postDelayed(this, 2000L);
                break;
            case 1:
                RenderLoop.drain((RenderLoop) target);
                synchronized (((RenderLoop) target).lock) {
                    ((RenderLoop) target).getClass();
                }
                break;
            case 2:
                applyPendingListener();
                break;
            case 3:
                ((ClientConnection) target).refresh();
                break;
            case 4:
                // The disconnect message names the client's runtime class.
                ApiClient client = ((ClientConnection) ((SignOutTask) target).connection).client;
                String name = client.getClass().getName();
                client.disconnect(name.concat(" disconnecting because it was signed out."));
                break;
            case 5:
                ((ConnectionHandler) target).callbacks.deliver(new ConnectionStatus(4));
                break;
            case 6:
                throw null;
            case 7:
                ViewPager viewPager = (ViewPager) target;
                viewPager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
                viewPager.j();
                break;
            default:
                // Every slot is reset. A slot that still has a binding also loses its owner, so
                // the two fields are cleared together.
                for (Slot slot : ((SlotPool) target).slots) {
                    slot.reset(true);
                    if (slot.binding != null) {
                        slot.binding = null;
                        slot.bindingOwner = null;
                    }
                }
                break;
        }
    }
}
