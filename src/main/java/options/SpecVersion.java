package options;

/**
 * A specification version, shown by its toString.
 */
public interface SpecVersion {
}
