/*
 * Combines failable long predicates into new ones that test their parts only when the result is
 * tested.
 */
package gl;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableLongPredicate;

/**
 * Combinators for failable long predicates; and/or short-circuit.
 */
public final class LongPredicates {
    public static final int INIT_MARKER = 0;

    public static <E extends Throwable> FailableLongPredicate<E> and(FailableLongPredicate<E> p, FailableLongPredicate<E> other) {
        // Only other is null-checked, when the predicate is built; p is not checked.
        Objects.requireNonNull(other);
        // Example: with p = l > 0 and other = l < 10, testing 5 checks both parts, while testing
        // -3 stops after p.
        return l -> p.test(l) && other.test(l);
    }

    public static <E extends Throwable> FailableLongPredicate<E> negate(FailableLongPredicate<E> p) { return l -> !p.test(l); }

    public static <E extends Throwable> FailableLongPredicate<E> or(FailableLongPredicate<E> p, FailableLongPredicate<E> other) {
        Objects.requireNonNull(other);
        // other runs only when p returned false.
        return l -> p.test(l) || other.test(l);
    }
}
