package player;

/**
 * The configurations of the renderers of a track selection.
 */
public interface RendererConfigurations {
}
