package introspector;

/**
 * The property helper a builder and a representer share; the loader only creates and hands it on.
 */
public class PropertyHelper {
}
