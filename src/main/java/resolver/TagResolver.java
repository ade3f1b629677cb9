/*
 * Lets a caller replace the whole table of implicit resolvers that snakeyaml's Resolver consults.
 * Before each add or resolve, the inherited yamlImplicitResolvers is pointed at implicitResolvers,
 * so the map held there at call time is the one used.
 */
package resolver;

import java.util.Map;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.nodes.NodeId;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.resolver.Resolver;

import node.NodeTag;

/**
 * snakeyaml's Resolver, resolving plain scalars through the map in implicitResolvers
 * (first character to resolvers), which a caller may replace.
 */
public class TagResolver extends Resolver {
    public static final Pattern BOOL_PATTERN = BOOL;
    public static final Pattern INT_PATTERN = INT;
    public static final Pattern FLOAT_PATTERN = FLOAT;
    public static final Pattern MERGE_PATTERN = MERGE;
    public static final Pattern NULL_PATTERN = NULL;
    public static final Pattern EMPTY_PATTERN = EMPTY;
    public static final Pattern TIMESTAMP_PATTERN = TIMESTAMP;
    public static final Pattern YAML_PATTERN = YAML;

    @SuppressWarnings("rawtypes")
    public Map implicitResolvers = yamlImplicitResolvers;

    /** Adds a resolver for plain scalars starting with one of the first characters (any, when null). */
    @SuppressWarnings("unchecked")
    public void addImplicit(NodeTag tag, Pattern regexp, String first, int limit) {
        // Pointing the inherited table here first makes the new resolver land in the caller's map,
        // even one set after construction.
        yamlImplicitResolvers = implicitResolvers;
        addImplicitResolver(tag.tag, regexp, first, limit);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Tag resolve(NodeId kind, String value, boolean implicit) {
        yamlImplicitResolvers = implicitResolvers;
        // With the default table, for example, "123" is looked up under its first character '1'
        // and resolves to the int tag.
        return super.resolve(kind, value, implicit);
    }
}
