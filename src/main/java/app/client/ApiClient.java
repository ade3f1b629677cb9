/*
 * Minimal client contract with a single disconnect call that takes a reason string.
 */
package app.client;

/**
 * A client that can be disconnected with a reason.
 */
public interface ApiClient {
    void disconnect(String reason);
}
