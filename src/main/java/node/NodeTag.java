/*
 * Wraps a snakeyaml Tag with value equality, so NodeTags work as hash-map keys, and provides
 * constants for the common tags.
 */
package node;

import org.yaml.snakeyaml.nodes.Tag;

/**
 * A node's tag (snakeyaml's Tag); equal when the tags are equal.
 */
public final class NodeTag {
    public static final NodeTag COMMENT = new NodeTag(Tag.COMMENT);
    public static final NodeTag NULL = new NodeTag(Tag.NULL);
    public static final NodeTag BOOL = new NodeTag(Tag.BOOL);
    public static final NodeTag INT = new NodeTag(Tag.INT);
    public static final NodeTag FLOAT = new NodeTag(Tag.FLOAT);
    public static final NodeTag MERGE = new NodeTag(Tag.MERGE);
    public static final NodeTag TIMESTAMP = new NodeTag(Tag.TIMESTAMP);
    public static final NodeTag YAML = new NodeTag(Tag.YAML);

    public final Tag tag;

    public NodeTag(Tag tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object other) {
        // Comparing the wrapped tags rather than identities means new NodeTag(Tag.NULL) equals
        // NodeTag.NULL and finds the entry registered under it.
        return other instanceof NodeTag && tag.equals(((NodeTag) other).tag);
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals by hashing the same wrapped tag.
        return tag.hashCode();
    }
}
