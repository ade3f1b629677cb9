/*
 * Plain holder of a public array of Slots.
 */
package app.workers;

/**
 * The slots TaskRunnable kind 8 resets and unbinds.
 */
public class SlotPool {
    public Slot[] slots;
}
