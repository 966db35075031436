package gl;

/**
 * Marker read when a ToDoubleFunction default method is first used.
 */
public final class ToDoubleFunctions {
    public static final int INIT_MARKER = 0;
}
