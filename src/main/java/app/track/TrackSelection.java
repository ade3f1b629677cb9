package app.track;

/**
 * A selection over a group of formats. The index from getSelectedIndex may change after
 * updateSelectedTrack, depending on the implementation.
 */
public interface TrackSelection {

    /** Returns the reason why the selection was made. */
    int getSelectionReason();

    /**
     * Returns optional data associated with the selection, or null.
     */
    Object getSelectionData();

    /**
     * Returns the index of the selected format.
     */
    int getSelectedIndex();

    /**
     * Updates any state contingent on the current playback speed.
     *
     * @param speed The playback speed.
     */
    void setPlaybackSpeed(float speed);

    /**
     * Updates the selected track.
     *
     * @param playbackPositionUs The current playback position in microseconds.
     * @param bufferedDurationUs The duration of media that's currently buffered, in microseconds.
     */
    void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs);
}
