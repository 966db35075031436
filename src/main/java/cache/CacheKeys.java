package cache;

/**
 * Marker read before the cache callbacks run.
 */
public final class CacheKeys {
    public static final int INIT_MARKER = 0;
}
