/*
 * Public configuration for a representer: exact-class and hierarchy handler maps, class tags,
 * default styles, type descriptions and a property helper. The hierarchy map keeps insertion
 * order.
 */
package representer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import common.IndexedHandler;
import introspector.PropertyHelper;
import node.NodeTag;
import options.FlowMode;
import options.ScalarMode;
import options.TypeInfo;

/**
 * Holds the handlers, tags, default styles and property helper that a representer is set up with.
 */
public class ObjectRepresenter {
    public final HashMap<Class<?>, IndexedHandler> classHandlers = new HashMap<>();
    public final Map<Class<?>, IndexedHandler> hierarchyHandlers = new LinkedHashMap<>();
    public Map<Class<?>, NodeTag> classTags;
    public ScalarMode defaultScalarMode;
    public FlowMode defaultFlowMode;
    public Map<Class<?>, TypeInfo> typeInfos;
    public boolean explicitPropertyHelper;
    public PropertyHelper propertyHelper;

    public PropertyHelper getPropertyHelper() {
        // Created lazily: the first call makes a helper, and every later call returns that same
        // one unless propertyHelper is reassigned.
        if (propertyHelper == null) {
            propertyHelper = new PropertyHelper();
        }
        return propertyHelper;
    }
}
