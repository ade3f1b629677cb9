/*
 * Scores one track format against the selection parameters and a wanted label, and orders
 * candidates by those scores. The constructor computes every field once. compareWith then checks
 * the fields in a fixed priority and returns at the first difference, and a positive result marks
 * this track as the better one.
 */
package app.track;

import media.Format;

public final class TrackCandidate implements Comparable {
    public final boolean formatSupported;
    public final boolean isDefault;
    public final int languageScore;
    public final int roleScore;
    public final boolean hasRoleFlags;
    public final boolean isWantedLanguage;
    public final int labelScore;
    public final boolean isEligible;

    public TrackCandidate(Format format, SelectionParams p, int formatSupport, String wantedLabel) {
        formatSupported = TrackUtil.isFormatSupported(formatSupport, false);
        // Flags listed in p.ignoredSelectionFlags are removed first, so they count as neither
        // default (bit 1) nor forced (bit 2).
        int maskedSelectionFlags = format.selectionFlags & ~p.ignoredSelectionFlags;
        isDefault = (maskedSelectionFlags & 1) != 0;
        boolean isForced = (maskedSelectionFlags & 2) != 0;
        String wantedLanguage = p.preferredLanguage;
        languageScore = TrackUtil.getLanguageMatch(format, wantedLanguage, p.selectUndeterminedLanguage);
        roleScore = Integer.bitCount(format.roleFlags & p.preferredRoleFlags);
        hasRoleFlags = (format.roleFlags & 0x440) != 0;
        // A forced track counts as wanted only when its language does not match at all: for
        // example, languageScore 3 with isForced gives false, and 0 with isForced gives true.
        isWantedLanguage = (languageScore > 0 && !isForced) || languageScore == 0 && isForced;
        // The label is matched like a language. A label that normalizes to null (empty or "und")
        // lets a format with no language score 1.
        labelScore = TrackUtil.getLanguageMatch(format, wantedLabel, TrackUtil.normalizeLanguage(wantedLabel) == null);
        // A track is eligible when it has a language match, a role match while no language is
        // wanted, the default flag, or the forced flag together with a matching label.
        isEligible = languageScore > 0 || (wantedLanguage == null && roleScore > 0) || isDefault || (isForced && labelScore > 0);
    }

    /** Compares this score with another. */
    public final int compareWith(TrackCandidate thatScore) {
        // Compare format support.
        if (formatSupported != thatScore.formatSupported) {
            return formatSupported ? 1 : -1;
        }
        // Compare the two language scores.
        if (languageScore != thatScore.languageScore) {
            return TrackUtil.compareInts(languageScore, thatScore.languageScore);
        }
        // Compare the two role scores.
        if (roleScore != thatScore.roleScore) {
            return TrackUtil.compareInts(roleScore, thatScore.roleScore);
        }
        // Compare default flags.
        if (isDefault != thatScore.isDefault) {
            return isDefault ? 1 : -1;
        }
        // Compare whether two tracks match the wanted language, if specified.
        if (isWantedLanguage != thatScore.isWantedLanguage) {
            return isWantedLanguage ? 1 : -1;
        }
        // Compare the two label scores.
        if (labelScore != thatScore.labelScore) {
            return TrackUtil.compareInts(labelScore, thatScore.labelScore);
        }
        // Without a role score, prefer the track that lacks the 0x440 role flags.
        if (roleScore == 0 && hasRoleFlags != thatScore.hasRoleFlags) {
            return hasRoleFlags ? -1 : 1;
        }
        return 0;
    }

    @Override
    public int compareTo(Object another) {
        return compareWith((TrackCandidate) another);
    }
}
