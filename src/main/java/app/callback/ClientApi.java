package app.callback;

/**
 * The API a request is made through.
 */
public interface ClientApi {
}
