/*
 * Immutable wrapper around one snakeyaml Mark, which ComposeException and MapNode unwrap when
 * calling snakeyaml.
 */
package marks;

import org.yaml.snakeyaml.error.Mark;

/**
 * A place in the YAML text (snakeyaml's Mark).
 */
public final class Position {
    public final Mark mark;

    public Position(Mark mark) {
        this.mark = mark;
    }
}
