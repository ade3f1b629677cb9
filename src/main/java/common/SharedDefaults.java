/*
 * Singleton: the private constructor leaves INSTANCE as the only object of this class.
 */
package common;

/**
 * The one shared set of defaults.
 */
public final class SharedDefaults {
    public static final SharedDefaults INSTANCE = new SharedDefaults();

    private SharedDefaults() {
    }
}
