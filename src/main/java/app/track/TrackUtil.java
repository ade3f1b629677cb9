/*
 * Holds selection parameters and a bandwidth meter, plus static helpers that score and filter
 * track formats. The helpers treat -1 as an unknown number and an empty or "und" language as
 * absent, and they count a renderer capability as supported when its low three bits equal 4.
 * TrackCandidate builds its scores from getLanguageMatch and isFormatSupported, and the video
 * helpers narrow a group to tracks that fit a size limit.
 */
package app.track;

import upstream.BandwidthMeter;

import android.graphics.Point;
import android.text.TextUtils;

import media.Format;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import selection.SelectionListener;
import source.FormatGroup;
import util.Util;

public final class TrackUtil {
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public final AtomicReference parametersRef;
    public final BandwidthMeter bandwidthMeter;
    public SelectionListener listener;

    public TrackUtil(SelectionParams params, BandwidthMeter bandwidthMeter) {
        this.bandwidthMeter = bandwidthMeter;
        parametersRef = new AtomicReference<>(params);
    }

    public static int compareInts(int a, int b) {
        // Returns only 1, -1 or 0 and uses no subtraction, so even Integer.MIN_VALUE gives a
        // correct result.
        return a > b ? 1 : b > a ? -1 : 0;
    }
    
    public static int compareOptionalInts(int a, int b) {
        // -1 marks an unset value and ranks below any set one: for example, (-1, 5) gives -1 and
        // (7, 5) gives 2, because set values return their difference rather than only its sign.
        if (a == -1) {
            return b == -1 ? 0 : -1;
        }
        return b == -1 ? 1 : a - b;
    }

    /**
     * Scores 4 for an exact match, 3 when one normalized tag is a prefix of the other, and 2 for
     * the same base before the first hyphen. It scores 1 only when the format language is absent
     * and the flag is set, and 0 otherwise.
     */
    public static int getLanguageMatch(Format format, String wantedLanguage, boolean normalizeUndeterminedToNull) {
    	// "en-US" == "en-US"
        if (!TextUtils.isEmpty(wantedLanguage) && wantedLanguage.equals(format.language)) {
            return 4;
        }

        String wantedLanguageNormalized = normalizeLanguage(wantedLanguage);
        String formatLanguageNormalized = normalizeLanguage(format.language);

        if (formatLanguageNormalized == null || wantedLanguageNormalized == null) {
            return normalizeUndeterminedToNull && formatLanguageNormalized == null ? 1 : 0;
        }
        
        // "en-US" vs "en" or "en" vs "en-US"
        if (formatLanguageNormalized.startsWith(wantedLanguageNormalized)
                || wantedLanguageNormalized.startsWith(formatLanguageNormalized)) {
            
            return 3;
        }
        
        // "en-US" vs "en-GB"
        String wantedBase = wantedLanguageNormalized.split("-", 2)[0];
        String formatBase = formatLanguageNormalized.split("-", 2)[0];
        if (wantedBase.equals(formatBase)) {
            return 2;
        }
        
        return 0;
    }
    
    /**
     * Returns the indices of the tracks in a group, without those whose area is unknown or larger than the
     * smallest area that fills the given maximum size.
     */
    public static ArrayList<Integer> getPreferredTrackIndices(
            FormatGroup formatGroup,
            int maxVideoWidth,
            int maxVideoHeight,
            boolean allowRelaxedSpatialLimits) {
        ArrayList<Integer> preferredOrder = new ArrayList<>(formatGroup.length);
        
        for (int i = 0; i < formatGroup.length; i++) {
            preferredOrder.add(i);
        }
        
        // Integer.MAX_VALUE in either dimension means no limit, so every index is returned
        // unfiltered.
        if (maxVideoWidth == Integer.MAX_VALUE || maxVideoHeight == Integer.MAX_VALUE) {
            return preferredOrder;
        }
        
        int largestSuitableChunkArea = Integer.MAX_VALUE;
        Format[] formats = formatGroup.formats;
        
        for (int i = 0; i < formatGroup.length; i++) {
            Format format = formats[i];
            int width = format.width;
            int height = format.height;
            if (width > 0 && height > 0) {
                boolean isWide = width > height;
                int nominalMaxWidth;
                int nominalMaxHeight;
                if (allowRelaxedSpatialLimits && isWide != (maxVideoWidth > maxVideoHeight)) {
                    // The video and the maximum size differ in orientation, so the limits are swapped.
                    nominalMaxWidth = maxVideoHeight;
                    nominalMaxHeight = maxVideoWidth;
                } else {
                    nominalMaxWidth = maxVideoWidth;
                    nominalMaxHeight = maxVideoHeight;
                }
                
                Point alignedMaxVideoSize;
                // Aspect ratios are compared by cross-multiplying: for a 1920x1080 track and a
                // 1280x1280 limit, 1920*1280 >= 1080*1280, so the aligned size is 1280 by
                // (1080*1280+1919)/1920 = 720.
                if (width * nominalMaxHeight >= height * nominalMaxWidth) {
                    // Horizontal alignment: full width, height from the video's aspect ratio, rounded up.
                    alignedMaxVideoSize = new Point(nominalMaxWidth, (height * nominalMaxWidth + width - 1) / width);
                } else {
                    // Vertical alignment: full height, width from the video's aspect ratio, rounded up.
                    alignedMaxVideoSize = new Point((width * nominalMaxHeight + height - 1) / height, nominalMaxHeight);
                }
                
                int formatArea = width * height;
                // A track fills the size when it reaches 98% of the aligned size in both dimensions.
                if (width >= (int) (alignedMaxVideoSize.x * 0.98F)
                        && height >= (int) (alignedMaxVideoSize.y * 0.98F)
                        && formatArea < largestSuitableChunkArea) {
                    largestSuitableChunkArea = formatArea;
                }
            }
        }
        
        // Filter out chunks that exceed the largest suitable area
        if (largestSuitableChunkArea != Integer.MAX_VALUE) {
            // If no track filled the size, nothing is removed. The loop walks backwards, so
            // removing an entry does not shift the indices still to be visited.
            for (int i = preferredOrder.size() - 1; i >= 0; i--) {
                Format format = formats[preferredOrder.get(i)];
                // Only -1 marks an unknown size here, so a track with width or height 0 gets area
                // 0 and is kept.
                int format_area = format.width != -1 && format.height != -1 ?
                        format.width * format.height : -1;
                        if (format_area == -1 || format_area > largestSuitableChunkArea) {
                            preferredOrder.remove(i);
                        }
            }
        }
        
        return preferredOrder;
    }

    /** Returns whether a rendering capability supports a given format. */
    public static boolean isFormatSupported(int formatSupport, boolean allowExceedsCapabilities) {
        // Only the low three bits carry the support level: 4 always passes, and 3 passes only when
        // exceeding capabilities is allowed. For example, 0x14 masks to 4 and passes.
        formatSupport &= 0b111;
        return formatSupport == 4
                || (allowExceedsCapabilities && formatSupport == 3);
    }

    /**
     * The method rejects at the first failed test, and the capability test is always strict.
     * allowExceedsCapabilities relaxes only the MIME-type match, enableMultiSessionBounds only the
     * sample-rate match and allowGaplessBounds only the channel-count match. An unknown (-1)
     * bitrate passes, but an unknown channel count or sample rate fails unless its match is
     * relaxed.
     */
    public static boolean isSuitableFormat(
            Format format,
            int rendererCapabilities,
            MatchParams match,
            int maxBitrate,
            boolean allowExceedsCapabilities,
            boolean enableMultiSessionBounds,
            boolean allowGaplessBounds) {
        if (!TrackUtil.isFormatSupported(rendererCapabilities, false)) {
            return false;
        }
        if (format.bitrate != -1 && format.bitrate > maxBitrate) {
            return false;
        }
        if (!allowGaplessBounds && (format.channelCount == -1 || format.channelCount != match.channelCount)) {
            return false;
        }
        if (!allowExceedsCapabilities && (format.mimeType == null || !TextUtils.equals(format.mimeType, match.mimeType))) {
            return false;
        }
        if (!enableMultiSessionBounds
                && (format.sampleRate == -1 || format.sampleRate != match.sampleRate)) {
            return false;
        }
        return true;
    }

    /**
     * Requires strict support and at least one bit shared by the capabilities and
     * requiredAdaptiveSupport, so a requiredAdaptiveSupport of 0 rejects every format. A null
     * requiredMimeType accepts any type, and each size, frame-rate and bitrate limit is skipped
     * when the format's value is -1.
     */
    public static boolean isSuitableVideo(
            Format format,
            String requiredMimeType,
            int rendererCapabilities,
            int requiredAdaptiveSupport,
            int maxVideoWidth,
            int maxVideoHeight,
            int maxVideoFrameRate,
            int maxVideoBitrate) {
        if (!isFormatSupported(rendererCapabilities, false)
                || (rendererCapabilities & requiredAdaptiveSupport) == 0) {
            return false;
        }
        if (requiredMimeType != null && !Util.areEqual(format.mimeType, requiredMimeType)) {
            return false;
        }
        if (format.width != -1 && format.width > maxVideoWidth) {
            return false;
        }
        if (format.height != -1 && format.height > maxVideoHeight) {
            return false;
        }
        if (format.frameRate != -1.0F && format.frameRate > maxVideoFrameRate) {
            return false;
        }
        if (format.bitrate != -1 && format.bitrate > maxVideoBitrate) {
            return false;
        }
        return true;
    }
    
    public static String normalizeLanguage(String language) {
        // Empty strings and "und" both become null, so callers treat them as an absent language;
        // any other value comes back unchanged, with its case kept.
        return TextUtils.isEmpty(language) || TextUtils.equals(language, "und")
                ? null
                : language;
    }
}
