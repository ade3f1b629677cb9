/*
 * Plain holder of the channel count, MIME type and sample rate to compare against.
 */
package app.track;

/**
 * The audio properties a format must match in {@link TrackUtil#isSuitableFormat}.
 */
public final class MatchParams {
    public int channelCount;
    public String mimeType;
    public int sampleRate;
}
