/*
 * Plain mutable holder with no behavior, whose public fields are read and written directly by the
 * code that shares it.
 */
package app.gl;

import android.graphics.SurfaceTexture;
import android.os.Handler;

/**
 * Texture state shared with the camera tasks: FrameWatchdog posts its checks on handler, and
 * TaskRunnable kind 2 installs pendingListener and applies a texture update that arrived first.
 */
public class TextureHelper {
    public Handler handler;
    public Object pendingListener;
    public Object listener;
    public boolean hasPendingTexture;
    public SurfaceTexture surfaceTexture;
}
