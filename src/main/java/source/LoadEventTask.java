/*
 * Captures a listener, a load and an event number, so that the matching listener callback can run
 * later as a Runnable.
 */
package source;

import app.gl.TaggedHolder;

/**
 * Delivers one load event to a listener: event 0 started, 1 completed, 2 canceled.
 */
public final class LoadEventTask implements Runnable {
    public final LoadListener listener;
    public final LoadInfo loadInfo;
    public final LoadData loadData;
    public final int event;

    public LoadEventTask(TaggedHolder dispatcher, LoadListener listener, LoadInfo loadInfo, LoadData loadData,
                         int event) {
        this.listener = listener;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.event = event;
    }

    @Override
    public void run() {
        switch (event) {
            case 0:
                listener.onLoadStarted(loadInfo, loadData);
                return;
            case 1:
                listener.onLoadCompleted(loadInfo, loadData);
                return;
            // Every event other than 0 and 1 lands here, so event 5, for example, is delivered as
            // onLoadCanceled just as 2 is.
            default:
                listener.onLoadCanceled(loadInfo, loadData);
        }
    }
}
