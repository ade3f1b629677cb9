/*
 * Plain mutable description of one track: numeric fields start at the unknown value, flags at 0
 * and strings at null.
 */
package media;

/**
 * The properties of one media track. -1 (or -1.0F for the frame rate) and null mean unknown.
 */
public final class Format {
    /** Bit 1 default, bit 2 forced. */
    public int selectionFlags;
    public int roleFlags;
    public int width = -1;
    public int height = -1;
    public int bitrate = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
    public float frameRate = -1.0F;
    public String language;
    public String mimeType;
}
