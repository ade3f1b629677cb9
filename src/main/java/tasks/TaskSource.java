/*
 * Records a task's error once: trySetError is synchronized, so among racing callers one finds
 * exception unset and wins, and the rest get false.
 */
package tasks;

/**
 * Sets the outcome of a task once: the first outcome wins and later ones are refused.
 */
public class TaskSource {
    public Exception exception;

    public synchronized boolean trySetError(Exception error) {
        if (exception != null) {
            return false;
        }
        exception = error;
        return true;
    }
}
