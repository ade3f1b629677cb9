/*
 * Wraps a composed snakeyaml Node, taking its tag and start mark at construction. tag is
 * reassignable and is written back to the Node only by BaseBuilder.buildDocument, so until then
 * the two may differ.
 */
package node;

import java.util.List;

import org.yaml.snakeyaml.nodes.Node;

import comments.CommentEntry;
import marks.Position;

/**
 * A composed node (snakeyaml's Node) with its tag, start and the comments that follow it.
 * The tag is set on the node when it is built.
 */
public class TreeNode {
    public final Node node;
    public NodeTag tag;
    public final Position startPosition;
    public List<CommentEntry> blockComments;

    public TreeNode(Node node) {
        this.node = node;
        this.tag = new NodeTag(node.getTag());
        this.startPosition = new Position(node.getStartMark());
    }
}
