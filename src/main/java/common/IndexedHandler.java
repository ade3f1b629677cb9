/*
 * Immutable pair of an int index and a boolean flag, set once at construction.
 */
package common;

/**
 * A representer's handler, named by its index.
 */
public final class IndexedHandler {
    public final int index;
    public final boolean flag;

    public IndexedHandler(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }
}
