package insets;

/**
 * Inset values, shown by their toString.
 */
public interface InsetValues {
}
