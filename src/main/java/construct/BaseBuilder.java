/*
 * Builds Java values from composed nodes with snakeyaml's safe constructors. The constructor
 * reaches BaseConstructor's private recursion set and built-object cache by reflection, so callers
 * hold the same live collections that constructObject updates, and it registers a null builder in
 * tagBuilders. buildDocument writes the TreeNode's tag onto its Node and then constructs it.
 * fillRecursive must follow once a document's root is built, as BaseConstructor's own document
 * path does after constructing.
 */
package construct;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.yaml.snakeyaml.constructor.BaseConstructor;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.Tag;

import app.gl.LoaderConfig;
import node.NodeTag;
import node.TreeNode;

/**
 * snakeyaml's SafeConstructor (maps, lists, strings, numbers, booleans, null, timestamps, binary, sets),
 * opened up for a loader that builds the document itself: the built-object map, the recursion set and
 * fillRecursive are the constructor's own (private there, so reached by reflection).
 */
public class BaseBuilder extends SafeConstructor {
    /** The tag the document's root is built as, when set. */
    public NodeTag rootTag;
    public final HashSet<Node> recursiveNodes;
    public final HashMap<Node, Object> builtObjects;
    public final Map<NodeTag, NodeBuilder> tagBuilders = new HashMap<>();

    @SuppressWarnings("unchecked")
    public BaseBuilder(LoaderConfig config) {
        super(config);
        // Read after super(config) has returned, so each field refers to the collection the
        // constructor already created, not a copy.
        this.recursiveNodes = (HashSet<Node>) constructorField("recursiveObjects");
        this.builtObjects = (HashMap<Node, Object>) constructorField("constructedObjects");
        // The null builder takes a null node too (an empty stream) and answers null.
        tagBuilders.put(NodeTag.NULL, node -> yamlConstructors.get(Tag.NULL).construct(node != null ? node.node : null));
    }

    /** Builds the document's value, as its tag says. */
    public Object buildDocument(TreeNode document) {
        // Writing the tag first makes constructObject choose its constructor by the TreeNode's
        // tag, so a tag a caller changed on the TreeNode decides which constructor runs.
        document.node.setTag(document.tag.tag);
        return constructObject(document.node);
    }

    /** Puts the entries held back while their recursive values were being built into their maps and sets. */
    public void fillRecursive() {
        try {
            Method method = BaseConstructor.class.getDeclaredMethod("fillRecursive");
            method.setAccessible(true);
            method.invoke(this);
        } catch (InvocationTargetException e) {
            // The private method's own exception is rethrown unwrapped, so callers get snakeyaml's
            // exception rather than a reflection wrapper.
            throw (RuntimeException) e.getCause();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object constructorField(String name) {
        try {
            Field field = BaseConstructor.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
