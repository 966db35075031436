/*
 * Chains a failable two-argument function with a one-argument one: the pair goes to f and its
 * result goes to after.
 */
package functions;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableBiFunction;
import org.apache.commons.lang3.function.FailableFunction;

/**
 * Composition for failable two-argument functions.
 */
public final class FailableBiFunctions {
    /** (t, u) -> after(f(t, u)). */
    public static <T, U, R, V, E extends Throwable> FailableBiFunction<T, U, V, E> andThen(FailableBiFunction<T, U, R, E> f, FailableFunction<? super R, ? extends V, E> after) {
        // Only after is null-checked, and this happens when the chain is built; a null f fails
        // only when the chain is applied. If f throws, after never runs.
        Objects.requireNonNull(after);
        return (t, u) -> after.apply(f.apply(t, u));
    }
}
