package app.api;

/**
 * A call waiting for its handler.
 */
public interface PendingCall {
}
