/*
 * Pairs one PID's section data with the program table reader that parses it; the reader is fixed
 * at construction.
 */
package ts;

import app.gl.ProgramTableReader;

/**
 * Buffers the sections of one PID for its reader.
 */
public final class SectionBuffer {
    public final ProgramTableReader reader;

    public SectionBuffer(ProgramTableReader reader) {
        this.reader = reader;
    }
}
