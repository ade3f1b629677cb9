/*
 * Immutable pair of an int data type and an untyped track selection object.
 */
package source;

/**
 * The data type of a load and the track selection data it was made for.
 */
public final class LoadData {
    public final int dataType;
    public final Object trackSelectionData;

    public LoadData(int dataType, Object trackSelectionData) {
        this.dataType = dataType;
        this.trackSelectionData = trackSelectionData;
    }
}
