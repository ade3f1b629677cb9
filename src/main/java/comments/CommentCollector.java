/*
 * Moves blank-line and block comment events from the parser's stream into a pending list that
 * takeAll hands over. collect consumes those events, so any later reader of the stream will not
 * see them.
 */
package comments;

import java.util.ArrayList;

import org.yaml.snakeyaml.comments.CommentEventsCollector;
import org.yaml.snakeyaml.comments.CommentLine;
import org.yaml.snakeyaml.comments.CommentType;
import org.yaml.snakeyaml.parser.Parser;

/**
 * Gathers the block and blank-line comment events next in the parser's stream.
 */
public class CommentCollector {
    public ArrayList<CommentEntry> pending = new ArrayList<>();
    private final CommentEventsCollector events;

    public CommentCollector(Parser parser) {
        this.events = new CommentEventsCollector(parser, CommentType.BLANK_LINE, CommentType.BLOCK);
    }

    /** Moves the comment events next in the stream to the pending list. */
    public void collect() {
        for (CommentLine line : events.collectEvents().consume()) {
            pending.add(new CommentEntry(line));
        }
    }

    /** Returns the pending comments and starts a new list. */
    public ArrayList<CommentEntry> takeAll() {
        ArrayList<CommentEntry> taken = pending;
        // Swapping in a new list instead of clearing the old one keeps the returned list untouched
        // by later collect calls.
        pending = new ArrayList<>();
        return taken;
    }
}
