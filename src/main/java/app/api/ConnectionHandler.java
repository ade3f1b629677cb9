/*
 * Holds a public, reassignable Callbacks target whose deliver method receives each
 * ConnectionStatus passed on.
 */
package app.api;

import app.common.ConnectionStatus;

/**
 * TaskRunnable kind 5 delivers a ConnectionStatus to callbacks.
 */
public class ConnectionHandler {
    public Callbacks callbacks;

    public interface Callbacks {
        void deliver(ConnectionStatus status);
    }
}
