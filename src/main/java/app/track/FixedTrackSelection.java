package app.track;

import source.FormatGroup;

/** A {@link TrackSelection} with a fixed selected index. */
public final class FixedTrackSelection extends BaseTrackSelection {
    /**
     * Never changes after construction, because updateSelectedTrack does nothing.
     */
    public final int selectedIndex;
    public final Integer selectionData;

    /**
     * @param group The group of formats.
     * @param track Passed on to the base selection.
     * @param selectedIndex The index returned by {@link #getSelectedIndex()}.
     * @param selectionData The data returned by {@link #getSelectionData()}.
     */
    public FixedTrackSelection(
            FormatGroup group,
            int track,
            int selectedIndex,
            Integer selectionData) {
        super(group, track);
        this.selectedIndex = selectedIndex;
        this.selectionData = selectionData;
    }

    // TrackSelection implementation.

    @Override
    public int getSelectionReason() {
        // The reason is always 0 for a fixed selection.
        return 0;
    }

    @Override
    public Object getSelectionData() {
        return selectionData;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void updateSelectedTrack(long playbackPosition, long bufferedDuration) {
        // Do nothing.
    }
}
