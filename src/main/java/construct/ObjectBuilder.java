/*
 * Keeps the loader options, a property helper, per-class type descriptions and an attached flag
 * beside the safe constructor it extends, all as public fields that other code reads and sets.
 */
package construct;

import java.util.HashMap;
import java.util.Map;

import app.gl.LoaderConfig;
import introspector.PropertyHelper;
import options.TypeInfo;

/**
 * The builder a loader is made with: its options, property helper and type descriptions.
 */
public class ObjectBuilder extends BaseBuilder {
    public LoaderConfig loaderConfig;
    public boolean explicitPropertyHelper;
    public PropertyHelper propertyHelper;
    public final Map<Class<?>, TypeInfo> typeInfos = new HashMap<>();
    /** Set once a loader has taken this builder. */
    public boolean attached;

    public ObjectBuilder(LoaderConfig loaderConfig) {
        super(loaderConfig);
        this.loaderConfig = loaderConfig;
    }
}
