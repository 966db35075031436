package app.bridge;

/**
 * Marker read before the bridge callbacks run.
 */
public final class BridgeLock {
    public static final int INIT_MARKER = 0;
}
