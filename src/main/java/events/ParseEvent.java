/*
 * Keeps only the start mark of a snakeyaml event, wrapped as a Position; the event itself is not
 * retained.
 */
package events;

import org.yaml.snakeyaml.events.Event;

import marks.Position;

/**
 * A parser event (snakeyaml's Event) with where it starts.
 */
public final class ParseEvent {
    public final Position startPosition;

    public ParseEvent(Event event) {
        this.startPosition = new Position(event.getStartMark());
    }
}
