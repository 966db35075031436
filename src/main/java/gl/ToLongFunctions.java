package gl;

/**
 * Marker read when a ToLongFunction default method is first used.
 */
public final class ToLongFunctions {
    public static final int INIT_MARKER = 0;
}
