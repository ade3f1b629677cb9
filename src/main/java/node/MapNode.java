/*
 * Builds a snakeyaml MappingNode from this code's wrapper types by unwrapping the tag, start
 * position and flow mode; the end mark is always null.
 */
package node;

import java.util.List;

import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.NodeTuple;

import marks.Position;
import options.FlowMode;

/**
 * A mapping node (snakeyaml's MappingNode).
 */
public class MapNode extends TreeNode {
    public MapNode(NodeTag tag, boolean resolved, List<NodeTuple> value, Position startPosition, FlowMode flowMode) {
        super(new MappingNode(tag.tag, resolved, value, startPosition.mark, null, flowMode.style));
    }
}
