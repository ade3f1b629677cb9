/*
 * Immutable pair linking a LoadListener with the Handler that its events should be posted on.
 */
package source;

import android.os.Handler;

/**
 * A load listener with the handler its events are delivered on.
 */
public final class ListenerEntry {
    public final Handler handler;
    public final LoadListener listener;

    public ListenerEntry(Handler handler, LoadListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
