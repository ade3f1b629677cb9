/*
 * Small null-tolerant helpers shared across the program.
 */
package util;

import java.util.Locale;

/**
 * Small shared helpers.
 */
public final class Util {

    /**
     * Returns the language code in lower case with '_' turned into '-', or null for null.
     */
    public static String normalizeLanguageCode(String language) {
        // Locale.ROOT keeps lower-casing independent of the device locale; for example "en_US"
        // becomes "en-us".
        return language == null ? null : language.replace('_', '-').toLowerCase(Locale.ROOT);
    }

    /** Returns whether both are null or {@code a.equals(b)}. */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
