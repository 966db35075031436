/*
 * Typed value holder; as wraps a fixed object, so get returns that same reference on every call.
 */
package net.dornelin.ruli;

public abstract class Value<T> {
    public abstract T get();
    /**
     * A null value makes describe throw NullPointerException.
     */
    public String describe() {return this.get().getClass().getSimpleName(); }

    public static <V> Value<V> as(final V value) {
        return new Value<V>() {
            @Override
            public final V get() {
                return value;
            }
        };
    }
}
