package app.gl;

import org.webrtc.videoengine.VideoCaptureAndroid;

/**
 * Watchdog monitoring camera frames.
 */
public final class FrameWatchdog {

    /**
     * Helper task executed periodically.
     */
    public final TaskRunnable watchdogTask = new TaskRunnable(this, 0);
    public final TextureHelper helper;
    public final VideoCaptureAndroid capturer;

    public int frameCount;
    public int stallCount;

    /**
     * Stores the texture helper and the capturer and schedules the first
     * frame check.
     */
    public FrameWatchdog(TextureHelper surfaceTextureHelper, VideoCaptureAndroid videoCapturer) {
        // A null helper is rejected because the checks are posted on its handler. The capturer is
        // not checked.
        if (surfaceTextureHelper == null) {
            throw new IllegalArgumentException("SurfaceTextureHelper is null");
        }
        // watchdogTask was built with this instance, so every check reads these same counters.
        helper = surfaceTextureHelper;
        capturer = videoCapturer;
        frameCount = 0;
        stallCount = 0;
        // First check runs after 2 seconds.
        surfaceTextureHelper.handler.postDelayed(watchdogTask, 2000L);
    }
}
