/*
 * Checks how TrackCandidate scores a format against SelectionParams and an optional forced
 * language and how candidates are ordered, then checks FixedTrackSelection, TrackGroup and
 * TrackSelectorResult.
 */
package app.track;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import media.Format;
import media.Renderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import source.FormatGroup;

@RunWith(RobolectricTestRunner.class)
public class TrackSelectionTest {
    /**
     * Starts from a format of unknown size and sets the selection and role flags that the
     * candidate reads.
     */
    static Format fmt(String lang, int flags, int roles) {
        Format f = TrackUtilTest.fmt(lang, -1, -1);
        f.selectionFlags = flags;
        f.roleFlags = roles;
        return f;
    }

    @Test
    public void candidatesRankBySupportThenLanguageThenDefault() {
        SelectionParams p = new SelectionParams();
        p.preferredLanguage = "en";
        TrackCandidate en = new TrackCandidate(fmt("en", 0, 0), p, 4, null);
        TrackCandidate frDefault = new TrackCandidate(fmt("fr", 1, 0), p, 4, null);
        TrackCandidate fr = new TrackCandidate(fmt("fr", 0, 0), p, 4, null);
        TrackCandidate enUnsupported = new TrackCandidate(fmt("en", 1, 0), p, 3, null);
        ArrayList<TrackCandidate> list = new ArrayList<>(Arrays.asList(en, fr, enUnsupported, frDefault));
        // Sorting is ascending, so the best candidate ends up last.
        Collections.sort(list);
        // Support 3 ranks lowest despite the wanted language and the default flag; among supported
        // tracks the wanted language beats the default flag, which only splits the two fr tracks.
        assertEquals(Arrays.asList(enUnsupported, fr, frDefault, en), list);
        // A track with neither the wanted language nor the default flag is not eligible.
        assertFalse(fr.isEligible);
        assertTrue(frDefault.isEligible);
    }

    @Test
    public void forcedRolesAndIgnoredFlags() {
        SelectionParams p = new SelectionParams();
        p.preferredLanguage = "en";
        // The fourth argument names fr for a track with flag 2, which makes it wanted even though
        // en is preferred.
        TrackCandidate forced = new TrackCandidate(fmt("fr", 2, 0), p, 4, "fr");
        assertTrue(forced.isWantedLanguage);
        assertTrue(forced.isEligible);
        p.ignoredSelectionFlags = 2;
        // With flag 2 ignored, the same track is neither wanted nor eligible and ranks below the
        // first.
        TrackCandidate ignored = new TrackCandidate(fmt("fr", 2, 0), p, 4, "fr");
        assertFalse(ignored.isWantedLanguage);
        assertFalse(ignored.isEligible);
        assertTrue(forced.compareWith(ignored) > 0);
        // Roles outrank the default flag; with no language wanted they make a track eligible.
        p.preferredLanguage = null;
        p.preferredRoleFlags = 1;
        TrackCandidate role = new TrackCandidate(fmt(null, 0, 1), p, 4, null);
        assertTrue(role.isEligible);
        assertTrue(role.compareWith(new TrackCandidate(fmt(null, 1, 0), p, 4, null)) > 0);
        // Without a role score, a track with the 0x440 role flags ranks lower.
        p.preferredRoleFlags = 0;
        TrackCandidate flagged = new TrackCandidate(fmt(null, 0, 0x40), p, 4, null);
        // Exactly -1 is expected, not just any negative value.
        assertEquals(-1, flagged.compareWith(new TrackCandidate(fmt(null, 0, 0), p, 4, null)));
    }

    @Test
    public void fixedSelectionGroupAndResult() {
        FixedTrackSelection s = new FixedTrackSelection(new FormatGroup(fmt("en", 0, 0)), 0, 2, 7);
        // These calls leave the fixed index, data and reason as they were built.
        s.updateSelectedTrack(1000, 5000);
        s.setPlaybackSpeed(2f);
        assertEquals(2, s.getSelectedIndex());
        assertEquals(7, s.getSelectionData());
        assertEquals(0, s.getSelectionReason());

        TrackGroup g = new TrackGroup(s, null);
        assertEquals(g, new TrackGroup(s, null));
        assertEquals(g.hashCode(), new TrackGroup(s, null).hashCode());
        // Equality follows the two slots in order, so moving the selection into the second slot
        // breaks it.
        assertNotEquals(g, new TrackGroup(null, s));

        Renderer r = new Renderer() {};
        FixedTrackSelection other = new FixedTrackSelection(null, 0, 2, 7);
        // A renderer slot is enabled only when its Renderer is non-null; slot 1 is null in both
        // results, while slot 0 holds selections over different groups.
        TrackSelectorResult x = new TrackSelectorResult(new Renderer[] {r, null}, new TrackSelection[] {s, null}, null);
        TrackSelectorResult y = new TrackSelectorResult(new Renderer[] {r, null}, new TrackSelection[] {other, null}, null);
        assertTrue(x.isRendererEnabled(0));
        assertFalse(x.isRendererEnabled(1));
        assertTrue(x.isEquivalent(y, 1));
        assertFalse(x.isEquivalent(y, 0));
        assertFalse(x.isEquivalent(null, 0));
    }
}
