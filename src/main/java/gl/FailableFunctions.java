/*
 * Builds failable function pipelines. andThen runs f and then after; compose runs before and then
 * f. An exception from the first stage stops the chain.
 */
package gl;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableFunction;

/**
 * Composition for failable functions.
 */
public final class FailableFunctions {
    public static final int INIT_MARKER = 0;

    /** x -> after(f(x)). */
    public static <T, R, V, E extends Throwable> FailableFunction<T, V, E> andThen(FailableFunction<T, R, E> f, FailableFunction<? super R, ? extends V, E> after) {
        // A null after fails here, when the chain is built; a null f fails only when the chain is
        // applied.
        Objects.requireNonNull(after);
        return t -> after.apply(f.apply(t));
    }

    /** v -> f(before(v)). */
    public static <T, R, V, E extends Throwable> FailableFunction<V, R, E> compose(FailableFunction<T, R, E> f, FailableFunction<? super V, ? extends T, E> before) {
        // Example: with before = String::length and f = x -> x * 2, applying the result to "abc"
        // gives 6.
        Objects.requireNonNull(before);
        return v -> f.apply(before.apply(v));
    }
}
