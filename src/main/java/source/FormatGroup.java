/*
 * Keeps the formats array exactly as it was passed and caches its length, so calling with no
 * formats gives length 0.
 */
package source;

import media.Format;

/**
 * A group of formats of the same content.
 */
public final class FormatGroup {
    /** The number of formats in the group. */
    public final int length;
    public final Format[] formats;

    public FormatGroup(Format... formats) {
        this.formats = formats;
        length = formats.length;
    }
}
