package gl;

/**
 * Marker read when a ToLongBiFunction default method is first used.
 */
public final class ToLongBiFunctions {
    public static final int INIT_MARKER = 0;
}
