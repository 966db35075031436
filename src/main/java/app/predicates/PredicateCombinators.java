/*
 * Builds new FailableBiPredicates from existing ones without evaluating anything until the
 * returned predicate is tested. Exceptions of type E from either side propagate out of test.
 */
package app.predicates;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableBiPredicate;

/**
 * Combinators for failable two-argument predicates; and/or short-circuit.
 */
public final class PredicateCombinators {
    public static <T, U, E extends Throwable> FailableBiPredicate<T, U, E> and(FailableBiPredicate<T, U, E> p, FailableBiPredicate<? super T, ? super U, E> other) {
        // other is checked now, so a null fails here; a null p fails only when the result is
        // tested.
        Objects.requireNonNull(other);
        // If p returns false, other is never called, so its side effects and exceptions are
        // skipped.
        return (t, u) -> p.test(t, u) && other.test(t, u);
    }

    public static <T, U, E extends Throwable> FailableBiPredicate<T, U, E> negate(FailableBiPredicate<T, U, E> p) { return (t, u) -> !p.test(t, u); }

    public static <T, U, E extends Throwable> FailableBiPredicate<T, U, E> or(FailableBiPredicate<T, U, E> p, FailableBiPredicate<? super T, ? super U, E> other) {
        Objects.requireNonNull(other);
        return (t, u) -> p.test(t, u) || other.test(t, u);
    }
}
