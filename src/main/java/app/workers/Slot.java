/*
 * Abstract slot with two public binding references and a reset step that subclasses define.
 */
package app.workers;

/**
 * A pooled slot; TaskRunnable kind 8 resets it and clears its binding.
 */
public abstract class Slot {
    public Object binding;
    public Object bindingOwner;

    public abstract void reset(boolean force);
}
