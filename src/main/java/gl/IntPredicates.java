/*
 * Combines failable int predicates into new ones that test their parts only when the result is
 * tested.
 */
package gl;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableIntPredicate;

/**
 * Combinators for failable int predicates; and/or short-circuit.
 */
public final class IntPredicates {
    public static final int INIT_MARKER = 0;

    public static <E extends Throwable> FailableIntPredicate<E> and(FailableIntPredicate<E> p, FailableIntPredicate<E> other) {
        // Only other is null-checked, when the predicate is built.
        Objects.requireNonNull(other);
        // Example: with p = i > 0 and other = i < 10, testing 5 checks both parts, while testing
        // -3 stops after p.
        return i -> p.test(i) && other.test(i);
    }

    public static <E extends Throwable> FailableIntPredicate<E> negate(FailableIntPredicate<E> p) { return i -> !p.test(i); }

    public static <E extends Throwable> FailableIntPredicate<E> or(FailableIntPredicate<E> p, FailableIntPredicate<E> other) {
        Objects.requireNonNull(other);
        // other runs only when p returned false.
        return i -> p.test(i) || other.test(i);
    }
}
