package api;

/**
 * Source of a task completed by its owner.
 */
public interface CompletionSource {
}
