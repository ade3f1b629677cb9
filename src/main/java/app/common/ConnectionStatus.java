/*
 * Immutable wrapper around a single int connection status code.
 */
package app.common;

/**
 * A connection result carrying its status code.
 */
public final class ConnectionStatus {
    public final int statusCode;

    public ConnectionStatus(int statusCode) {
        this.statusCode = statusCode;
    }
}
