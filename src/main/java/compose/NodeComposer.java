/*
 * Composes YAML nodes one at a time for a caller that drives the event stream itself. The
 * constructor reaches the Composer's private anchor map and recursion set by reflection, so
 * callers hold the same live objects the Composer updates. composeNode calls the private
 * Composer.composeNode and wraps the result in a TreeNode. The comment collector reads the same
 * parser, so it only sees comment events that the composer has not yet taken.
 */
package compose;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.composer.Composer;
import org.yaml.snakeyaml.nodes.Node;

import app.gl.LoaderConfig;
import comments.CommentCollector;
import node.TreeNode;
import parser.EventParser;
import resolver.TagResolver;

/**
 * snakeyaml's Composer, opened up for a loader that walks the document events itself: composeNode and the
 * anchor and recursion sets are the Composer's own (private there, so reached by reflection).
 */
public class NodeComposer extends Composer {
    public final CommentCollector commentCollector;
    public final Map<String, Node> anchors;
    public final Set<Node> recursionGuard;

    @SuppressWarnings("unchecked")
    public NodeComposer(EventParser parser, TagResolver resolver, LoaderConfig config) {
        super(parser, resolver, config);
        this.commentCollector = new CommentCollector(parser);
        // Reading these after super(...) returns yields the collections the Composer created, not
        // copies of them.
        this.anchors = (Map<String, Node>) composerField("anchors");
        this.recursionGuard = (Set<Node>) composerField("recursiveNodes");
    }

    /** Composes the node the next events describe, under the given parent (null for a document's root). */
    public TreeNode composeNode(TreeNode parent) {
        try {
            Method method = Composer.class.getDeclaredMethod("composeNode", Node.class);
            method.setAccessible(true);
            return new TreeNode((Node) method.invoke(this, parent != null ? parent.node : null));
        } catch (InvocationTargetException e) {
            // An exception thrown inside composeNode arrives wrapped by reflection, and its cause
            // is rethrown so callers see snakeyaml's own exception.
            throw (RuntimeException) e.getCause();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object composerField(String name) {
        try {
            Field field = Composer.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
