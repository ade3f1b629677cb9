/*
 * Binder handed to a remote service, so that the answer can be matched to the CompletionSink and
 * the expected kind stored here.
 */
package app.callback;

import android.os.Binder;

import app.tasks.CompletionSink;

/**
 * The binder a service answers a request through, holding the sink the answer is for.
 */
public class StatusCallback extends Binder {
    public final CompletionSink sink;
    /** The kind of answer expected. */
    public final int kind;

    public StatusCallback(CompletionSink sink, int kind) {
        this.sink = sink;
        this.kind = kind;
    }
}
