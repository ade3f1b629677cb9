package upstream;

/**
 * Estimates the available bandwidth.
 */
public interface BandwidthMeter {
}
