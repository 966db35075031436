package gl;

/**
 * Marker read when a ToIntBiFunction default method is first used.
 */
public final class ToIntBiFunctions {
    public static final int INIT_MARKER = 0;
}
