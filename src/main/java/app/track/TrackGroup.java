/*
 * Wraps an array of track selections, compares groups by array contents and caches the hash
 * lazily; the array is stored as passed, not copied.
 */
package app.track;

import java.util.Arrays;

/**
 * Array of {@link TrackSelection}s.
 */
public final class TrackGroup {

    /**
     * The number of tracks in the group.
     */
    public final int length;
    /**
     * The caller shares this array, so changing it after hashCode has run leaves cachedHashCode
     * stale.
     */
    public final TrackSelection[] tracks;

    // Lazily initialized hashcode.
    public int cachedHashCode;

    /**
     * @param tracks The tracks.
     */
    public TrackGroup(TrackSelection... tracks) {
        this.tracks = tracks;
        length = tracks.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackGroup other = (TrackGroup) obj;
        return Arrays.equals(tracks, other.tracks);
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that really is 0 is computed again on every call.
        if (cachedHashCode == 0) {
            int result = 17;
            result = 31 * result + Arrays.hashCode(tracks);
            cachedHashCode = result;
        }
        return cachedHashCode;
    }
}
