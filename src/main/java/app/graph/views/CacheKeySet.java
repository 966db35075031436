/*
 * A live key-set view over a LastEntryMap. size and iteration read the backing map directly,
 * contains goes through the map's cached-entry check, and iterating updates that map's last-entry
 * cache as it goes.
 */
package app.graph.views;

import java.util.AbstractSet;
import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class CacheKeySet extends AbstractSet<Object> {
    public final LastEntryMap cache;

    public CacheKeySet(LastEntryMap lastEntryMap) {
        this.cache = lastEntryMap;
    }

    @Override
    public final Iterator<Object> iterator() {
        return new EntryKeyIterator(this, this.cache.map.entrySet().iterator());
    }

    @Override
    public final int size() {
        return this.cache.map.size();
    }

    @Override
    public final boolean contains(@NullableDecl Object obj) {
        return this.cache.containsKey(obj);
    }
}
