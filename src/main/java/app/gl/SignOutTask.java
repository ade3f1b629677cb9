/*
 * Plain holder of one public, untyped connection reference.
 */
package app.gl;

/**
 * Connection is an app.api.ClientConnection whose client TaskRunnable kind 4 disconnects.
 */
public class SignOutTask {
    public Object connection;
}
