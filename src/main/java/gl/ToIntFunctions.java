package gl;

/**
 * Marker read when a ToIntFunction default method is first used.
 */
public final class ToIntFunctions {
    public static final int INIT_MARKER = 0;
}
