/*
 * Contract for a per-PID section reader: init supplies the timestamp offset, output sink and track
 * id source, and consume then receives each section's bytes.
 */
package ts;

import extractor.ExtractorSink;
import util.ByteReader;
import util.TimestampOffset;

/**
 * Reads the PSI sections of one PID.
 */
public interface SectionHandler {
    void init(TimestampOffset timestampOffset, ExtractorSink output, TrackIdSource idSource);

    void consume(ByteReader sectionData);
}
