package app.config;

import common.CacheStore;

/**
 * Holds a shared {@link CacheStore} instance.
 */
public abstract class AppConfig {

    /**
     * Created once when the class loads; every caller shares this one instance.
     */
    public static final CacheStore cache = new CacheStore(24, false);
}
