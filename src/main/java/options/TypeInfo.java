/*
 * Plain holder of one public, settable PropertyHelper reference.
 */
package options;

import introspector.PropertyHelper;

/**
 * A type's description; holds the property helper it was given.
 */
public class TypeInfo {
    public PropertyHelper propertyHelper;
}
