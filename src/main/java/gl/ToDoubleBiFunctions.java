package gl;

/**
 * Marker read when a ToDoubleBiFunction default method is first used.
 */
public final class ToDoubleBiFunctions {
    public static final int INIT_MARKER = 0;
}
