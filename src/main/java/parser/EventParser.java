/*
 * Exposes snakeyaml's parser through numeric event codes, plus a nextEvent that keeps only the
 * event's start position.
 */
package parser;

import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.parser.ParserImpl;

import app.gl.LoaderConfig;
import events.ParseEvent;
import reader.TextStream;

/**
 * snakeyaml's parser. Event codes are the Event.ID ordinals plus one: 1 alias, 2 comment, 3 document end,
 * 4 document start, 5 mapping end, 6 mapping start, 7 scalar, 8 sequence end, 9 sequence start,
 * 10 stream end, 11 stream start.
 */
public class EventParser extends ParserImpl {
    public EventParser(TextStream stream, LoaderConfig config) {
        super(stream, config);
    }

    /** Takes the next event off the stream. */
    public ParseEvent nextEvent() {
        // The event is consumed, and everything but its start mark is discarded.
        return new ParseEvent(getEvent());
    }

    /** Whether the next event has the given code. */
    public boolean checkEvent(int code) {
        // The code is shifted down by one to index Event.ID.values(); for example, 7 gives index
        // 6. A code below 1 or above 11 throws ArrayIndexOutOfBoundsException.
        return checkEvent(Event.ID.values()[code - 1]);
    }
}
