package tasks;

/**
 * A task whose result is not set yet.
 */
public interface PendingTask {
}
