/*
 * Holds the format group and track number that a selection was made for, so subclasses build on
 * these immutable fields and inherit a playback-speed hook that does nothing.
 */
package app.track;

import source.FormatGroup;

/**
 * The shared base of the {@link TrackSelection}s: keeps the group of formats and the track it was
 * made for.
 */
public abstract class BaseTrackSelection implements TrackSelection {
    public final FormatGroup group;
    public final int track;

    /**
     * @param group The group of formats.
     * @param track The track the selection is made for.
     */
    public BaseTrackSelection(FormatGroup group, int track) {
        this.group = group;
        this.track = track;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // No state of the base selection depends on the playback speed.
    }
}
