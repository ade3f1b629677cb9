package ts;

/**
 * Hands out track ids to section handlers.
 */
public interface TrackIdSource {
}
