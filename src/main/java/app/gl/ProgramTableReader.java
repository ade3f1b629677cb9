/*
 * Immutable pairing of a TransportStreamExtractor with the pid whose table it reads, with no
 * parsing logic of its own.
 */
package app.gl;

import ts.TransportStreamExtractor;

/**
 * Reader for the program map table on pid, registered by TaggedHolder.consume for each PAT entry.
 */
public final class ProgramTableReader {
    public final TransportStreamExtractor extractor;
    public final int pid;

    public ProgramTableReader(TransportStreamExtractor extractor, int pid) {
        this.extractor = extractor;
        this.pid = pid;
    }
}
