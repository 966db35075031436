package reflect.filter;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.reflections8.util.FilterBuilder;

/**
 * Adds each consumed value to the builder's filter chain; every value must be a Predicate or the
 * cast throws ClassCastException.
 */
public final class PredicateAdder implements Consumer {

    public final FilterBuilder filterBuilder;

    public PredicateAdder(FilterBuilder filterBuilder) {
        this.filterBuilder = filterBuilder;
    }

    @Override
    public final void accept(Object o) {
        Predicate predicate = (Predicate) o;
        filterBuilder.add(predicate);
    }

}
