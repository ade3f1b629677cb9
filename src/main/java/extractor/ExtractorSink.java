package extractor;

/**
 * Output of an extractor.
 */
public interface ExtractorSink {
}
