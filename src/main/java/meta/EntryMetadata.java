package meta;

/**
 * Metadata of an entry.
 */
public interface EntryMetadata {
}
