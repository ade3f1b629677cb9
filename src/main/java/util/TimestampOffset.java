package util;

/**
 * Offset applied to stream timestamps.
 */
public interface TimestampOffset {
}
