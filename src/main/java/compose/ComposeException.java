/*
 * Adapts Position arguments to snakeyaml's ComposerException by unwrapping each one to its Mark; a
 * null position passes a null mark, leaving that part without a location.
 */
package compose;

import org.yaml.snakeyaml.composer.ComposerException;

import marks.Position;

/**
 * A fault found while composing nodes, with where its context and its problem lie.
 */
public class ComposeException extends ComposerException {
    /** ComposerException keeps no note, so a note given here is not kept. */
    public ComposeException(String context, Position contextPosition, String problem, Position problemPosition,
            String note) {
        super(context, contextPosition != null ? contextPosition.mark : null,
            problem, problemPosition != null ? problemPosition.mark : null);
    }
}
