/*
 * Wraps a map with a one-entry cache of the entry last visited during key iteration, so get and
 * containsKey can answer for that key without a map lookup. put and remove clear the cache before
 * writing, so a replaced or removed value is not served from it.
 */
package app.graph.views;

import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public class LastEntryMap<K, V> {
    public final Map<K, V> map;
    @NullableDecl
    public transient volatile Map.Entry<K, V> lastEntry;

    public LastEntryMap(Map<K, V> map) {
        this.map = Preconditions.checkNotNull(map);
    }

    public V get(@NullableDecl Object key) {
        V v = getIfLastKey(key);
        // A cached entry whose value is null looks the same as a miss, so that case also falls
        // through to the map.
        return v == null ? getFromMap(key) : v;
    }

    public V getIfLastKey(@NullableDecl Object key) {
        Map.Entry<K, V> entry = this.lastEntry;
        // Keys are compared by identity, not equals, so an equal but distinct key object misses
        // here and falls back to the map.
        if (entry == null || entry.getKey() != key) {
            return null;
        }
        return entry.getValue();
    }

    @CanIgnoreReturnValue
    public final V put(@NullableDecl K k, @NullableDecl V v) {
        clearLastEntry();
        return this.map.put(k, v);
    }

    @CanIgnoreReturnValue
    public final V remove(@NullableDecl Object key) {
        clearLastEntry();
        return this.map.remove(key);
    }

    public void clearLastEntry() {
        this.lastEntry = null;
    }

    public final boolean containsKey(@NullableDecl Object key) {
        return getIfLastKey(key) != null || this.map.containsKey(key);
    }

    public final V getFromMap(@NullableDecl Object key) {
        return this.map.get(key);
    }
}
