/*
 * Immutable pair of a capacity and a boolean option, with no methods.
 */
package common;

/**
 * A shared store; only its construction is used.
 */
public class CacheStore {
    public final int capacity;
    public final boolean option;

    public CacheStore(int capacity, boolean option) {
        this.capacity = capacity;
        this.option = option;
    }
}
