package media;

/**
 * A renderer that plays the tracks of one type.
 */
public interface Renderer {
}
