/*
 * Exposes a subclass's protected drain step through the static drain(loop) call and offers a
 * public lock object.
 */
package app.gl;

/**
 * A render loop whose queued work is drained by TaskRunnable kind 1; the work itself is the
 * subclass's.
 */
public abstract class RenderLoop {
    public final Object lock = new Object();

    public static void drain(RenderLoop loop) {
        loop.drain();
    }

    protected abstract void drain();
}
