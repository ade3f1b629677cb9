/*
 * Turns microseconds into milliseconds by truncating division, and passes the unset marker through
 * unchanged so it stays recognisable.
 */
package time;

/**
 * Converts microseconds to milliseconds; the unset time -9223372036854775807 is kept as it is.
 */
public final class TimeConverter {
    private TimeConverter() {
    }

    public static long convert(long timeUs) {
        // Example: 1_500_999 becomes 1500; without the check the marker would become an ordinary
        // negative time.
        return timeUs == -9223372036854775807L ? timeUs : timeUs / 1000;
    }
}
