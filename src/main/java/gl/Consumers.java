package gl;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableConsumer;

/**
 * Chaining for failable consumers.
 */
public final class Consumers {
    public static final int INIT_MARKER = 0;

    /** Runs first, then after, with the same value. */
    public static <T, E extends Throwable> FailableConsumer<T, E> andThen(FailableConsumer<T, E> first, FailableConsumer<? super T, E> after) {
        Objects.requireNonNull(after);
        return t -> { first.accept(t); after.accept(t); };
    }
}
