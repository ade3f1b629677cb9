package app.binder;

/**
 * Shared values for reading and writing parcels.
 */
public final class ParcelUtil {
    /** The class loader that parcelled app classes are read with. */
    public static final ClassLoader classLoader = ParcelUtil.class.getClassLoader();
}
