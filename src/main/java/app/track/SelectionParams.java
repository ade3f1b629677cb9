package app.track;

/**
 * The preferences a track is ranked against by {@link TrackCandidate}.
 */
public final class SelectionParams {
    /** Selection flags (bit 1 default, bit 2 forced) that are ignored. */
    public int ignoredSelectionFlags;
    /** The wanted language, or null for none. */
    public String preferredLanguage;
    /** Whether a track with no language scores 1 when a language is wanted. */
    public boolean selectUndeterminedLanguage;
    /** The wanted role flags. */
    public int preferredRoleFlags;
}
