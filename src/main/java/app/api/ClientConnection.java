/*
 * Pairs a public ApiClient with an abstract refresh step that each subclass supplies.
 */
package app.api;

import app.client.ApiClient;

/**
 * Connection of an ApiClient; TaskRunnable kind 3 refreshes it and kind 4 disconnects its client.
 */
public abstract class ClientConnection {
    public ApiClient client;

    public abstract void refresh();
}
