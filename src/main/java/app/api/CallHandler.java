package app.api;

/**
 * Handler of a pending call; TaskRunnable takes it with the call but does not keep it.
 */
public interface CallHandler {
}
