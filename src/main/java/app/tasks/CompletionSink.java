package app.tasks;

/**
 * Takes the result of a call.
 */
public interface CompletionSink {
}
