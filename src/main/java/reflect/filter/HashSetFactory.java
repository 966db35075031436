/*
 * Untyped Supplier whose get() builds a new empty HashSet on each call, so callers never share a
 * set.
 */
package reflect.filter;

import java.util.HashSet;
import java.util.function.Supplier;

import org.reflections8.util.HashSetMultimap;

public final class HashSetFactory implements Supplier {

    public static final HashSetFactory INSTANCE = new HashSetFactory();

    @Override
    public Object get() {
        return new HashSet<Object>();
    }

}
