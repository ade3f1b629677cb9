/*
 * Adds nothing to snakeyaml's UnicodeReader and is the reader type that TextStream's constructor
 * accepts.
 */
package reader;

import java.io.InputStream;

import org.yaml.snakeyaml.reader.UnicodeReader;

/**
 * Reads a byte stream as text, in the encoding its byte order mark names (UTF-8 when there is none).
 */
public class DecodingReader extends UnicodeReader {
    public DecodingReader(InputStream in) {
        super(in);
    }
}
