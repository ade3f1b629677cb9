/*
 * One-method contract: schedule takes no arguments and returns nothing.
 */
package app.workers;

/**
 * Run by EglReleaseRunnable kind 5.
 */
public interface Scheduler {
    void schedule();
}
