package selection;

/**
 * Told about track selections.
 */
public interface SelectionListener {
}
