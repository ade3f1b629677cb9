/*
 * Checks TrackUtil's helpers: language scoring against a preferred tag, int comparisons where -1
 * means unset, picking track indices for a viewport, and support and suitability checks for audio
 * and video formats.
 */
package app.track;

import static org.junit.Assert.*;

import java.util.Arrays;
import media.Format;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import source.FormatGroup;

@RunWith(RobolectricTestRunner.class)
public class TrackUtilTest {
    static Format fmt(String lang, int w, int h) {
        Format f = new Format();
        f.language = lang;
        f.width = w;
        f.height = h;
        return f;
    }

    @Test
    public void languageMatchScores() {
        // Scores fall from 4 for the same tag, to 3 when the preferred tag is the format's primary
        // language, 2 for the same language in another region, and 0 for no match.
        assertEquals(4, TrackUtil.getLanguageMatch(fmt("en-US", -1, -1), "en-US", false));
        assertEquals(3, TrackUtil.getLanguageMatch(fmt("en-US", -1, -1), "en", false));
        assertEquals(2, TrackUtil.getLanguageMatch(fmt("en-GB", -1, -1), "en-US", false));
        assertEquals(0, TrackUtil.getLanguageMatch(fmt("fr", -1, -1), "en", true));
        // Undetermined scores 1 only with the last argument true; a null format language or an
        // empty preferred tag scores 0.
        assertEquals(1, TrackUtil.getLanguageMatch(fmt("und", -1, -1), "en", true));
        assertEquals(0, TrackUtil.getLanguageMatch(fmt(null, -1, -1), "en", false));
        assertEquals(0, TrackUtil.getLanguageMatch(fmt("en", -1, -1), "", true));
        // Case is kept, so EN stays EN.
        assertNull(TrackUtil.normalizeLanguage("und"));
        assertEquals("EN", TrackUtil.normalizeLanguage("EN"));
    }

    @Test
    public void compareHelpers() {
        assertEquals(1, TrackUtil.compareInts(9, 2));
        // Two unset values tie, and an unset value ranks below any set one.
        assertEquals(0, TrackUtil.compareOptionalInts(-1, -1));
        assertTrue(TrackUtil.compareOptionalInts(-1, 0) < 0);
        assertTrue(TrackUtil.compareOptionalInts(0, -1) > 0);
    }

    @Test
    public void preferredIndicesDropLargerAndUnknownSizes() {
        FormatGroup g = new FormatGroup(fmt(null, 1920, 1080), fmt(null, 3840, 2160),
                fmt(null, 640, 360), fmt(null, -1, -1));
        // In a 1280x720 box, 1920x1080 and 640x360 stay, while 3840x2160 and the unknown size are
        // dropped.
        assertEquals(Arrays.asList(0, 2), TrackUtil.getPreferredTrackIndices(g, 1280, 720, false));
        // An unbounded width means no track fills the box, so all four stay.
        assertEquals(Arrays.asList(0, 1, 2, 3),
                TrackUtil.getPreferredTrackIndices(g, Integer.MAX_VALUE, 720, false));
        // No track fills the box: nothing is dropped.
        FormatGroup small = new FormatGroup(fmt(null, 640, 360), fmt(null, -1, -1));
        assertEquals(Arrays.asList(0, 1), TrackUtil.getPreferredTrackIndices(small, 1280, 720, false));
        // A portrait video in a landscape box: relaxed limits swap the box.
        FormatGroup portrait = new FormatGroup(fmt(null, 600, 1000), fmt(null, 1080, 1920));
        assertEquals(Arrays.asList(0), TrackUtil.getPreferredTrackIndices(portrait, 1280, 720, false));
        assertEquals(Arrays.asList(0, 1), TrackUtil.getPreferredTrackIndices(portrait, 1280, 720, true));
    }

    @Test
    public void supportAndSuitability() {
        assertTrue(TrackUtil.isFormatSupported(0x24, false));
        // Support 3 passes only when the second argument is set.
        assertFalse(TrackUtil.isFormatSupported(3, false));
        assertTrue(TrackUtil.isFormatSupported(3, true));

        Format a = fmt(null, -1, -1);
        a.channelCount = 2;
        a.mimeType = "audio/mp4a-latm";
        a.sampleRate = 44100;
        MatchParams m = new MatchParams();
        m.channelCount = 2;
        m.mimeType = "audio/mp4a-latm";
        m.sampleRate = 44100;
        assertTrue(TrackUtil.isSuitableFormat(a, 4, m, 1000, false, false, false));
        // With support 3, setting all three flags does not help.
        assertFalse(TrackUtil.isSuitableFormat(a, 3, m, 1000, true, true, true));
        a.bitrate = 2000;
        // A bitrate of 2000 over the 1000 limit fails; the unset bitrate before did not count.
        assertFalse(TrackUtil.isSuitableFormat(a, 4, m, 1000, false, false, false));
        m.channelCount = 6;
        m.mimeType = "audio/opus";
        a.sampleRate = -1;
        // Channel count and MIME type now differ and the sample rate is unknown; each of the three
        // flags is needed, so clearing any one rejects the format.
        assertFalse(TrackUtil.isSuitableFormat(a, 4, m, 5000, true, true, false));
        assertFalse(TrackUtil.isSuitableFormat(a, 4, m, 5000, false, true, true));
        assertFalse(TrackUtil.isSuitableFormat(a, 4, m, 5000, true, false, true));
        assertTrue(TrackUtil.isSuitableFormat(a, 4, m, 5000, true, true, true));

        Format v = fmt(null, 1280, 720);
        v.mimeType = "video/avc";
        // Limits are inclusive: 1280x720 at 30 fps passes a 1280x720, 30 limit, while 1279 wide or
        // 60 fps fails.
        assertTrue(TrackUtil.isSuitableVideo(v, "video/avc", 0x1C, 0x18, 1280, 720, 30, 1000));
        // A format of unknown size passes even 1x1 limits when no MIME type is asked for.
        assertTrue(TrackUtil.isSuitableVideo(fmt(null, -1, -1), null, 0x1C, 0x18, 1, 1, 1, 1));
        assertFalse(TrackUtil.isSuitableVideo(v, "video/avc", 0x1C, 0, 1280, 720, 30, 1000));
        assertFalse(TrackUtil.isSuitableVideo(v, null, 0x1C, 0x18, 1279, 720, 30, 1000));
        v.frameRate = 60;
        assertFalse(TrackUtil.isSuitableVideo(v, null, 0x1C, 0x18, 1280, 720, 30, 1000));
    }
}
