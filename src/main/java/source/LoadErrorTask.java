/*
 * Captures a listener and the details of one failed load, so that the onLoadError call can be run
 * later as a plain Runnable.
 */
package source;

import java.io.IOException;

import app.gl.TaggedHolder;

/**
 * Delivers a load error to a listener.
 */
public final class LoadErrorTask implements Runnable {
    public final LoadListener listener;
    public final LoadInfo loadInfo;
    public final LoadData loadData;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorTask(TaggedHolder dispatcher, LoadListener listener, LoadInfo loadInfo, LoadData loadData,
                         IOException error, boolean wasCanceled) {
        this.listener = listener;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public void run() {
        // Passes the captured values through unchanged, including whether the load had been
        // canceled when it failed.
        listener.onLoadError(loadInfo, loadData, error, wasCanceled);
    }
}
