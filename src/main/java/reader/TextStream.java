/*
 * Adds nothing to snakeyaml's StreamReader beyond requiring a DecodingReader as its source.
 */
package reader;

import org.yaml.snakeyaml.reader.StreamReader;

/**
 * The code points the scanner reads (snakeyaml's StreamReader).
 */
public class TextStream extends StreamReader {
    public TextStream(DecodingReader reader) {
        super(reader);
    }
}
