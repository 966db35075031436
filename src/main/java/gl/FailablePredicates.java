/*
 * Combines failable predicates into new predicates whose parts are evaluated only when the result
 * is tested.
 */
package gl;

import java.util.Objects;

import org.apache.commons.lang3.function.FailablePredicate;

/**
 * Combinators for failable predicates; and/or short-circuit.
 */
public final class FailablePredicates {
    public static final int INIT_MARKER = 0;

    public static <T, E extends Throwable> FailablePredicate<T, E> and(FailablePredicate<T, E> p, FailablePredicate<? super T, E> other) {
        // Only other is null-checked, and this happens when the predicate is built.
        Objects.requireNonNull(other);
        // If p is false, other is never tested, so an exception from other cannot occur.
        return t -> p.test(t) && other.test(t);
    }

    public static <T, E extends Throwable> FailablePredicate<T, E> negate(FailablePredicate<T, E> p) { return t -> !p.test(t); }

    public static <T, E extends Throwable> FailablePredicate<T, E> or(FailablePredicate<T, E> p, FailablePredicate<? super T, E> other) {
        Objects.requireNonNull(other);
        // If p is true, other is skipped, and its exception cannot surface.
        return t -> p.test(t) || other.test(t);
    }
}
