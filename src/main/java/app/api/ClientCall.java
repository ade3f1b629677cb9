package app.api;

/**
 * A call made on a connected service client.
 */
public interface ClientCall {
    /**
     * @param client The connected service client.
     * @param sink Completed with the call's result.
     */
    void invoke(Object client, Object sink);
}
