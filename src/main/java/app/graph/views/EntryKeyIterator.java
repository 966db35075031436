/*
 * Iterates the keys of a LastEntryMap's backing map. Each step records the visited entry as the
 * map's last entry, so a later get for that same key object can skip the map lookup.
 */
package app.graph.views;

import com.google.common.collect.UnmodifiableIterator;

import java.util.Iterator;
import java.util.Map;

public final class EntryKeyIterator extends UnmodifiableIterator<Object> {
    public final CacheKeySet keySet;
    public final Iterator entryIterator;

    public EntryKeyIterator(CacheKeySet keySet, Iterator entryIterator) {
        this.keySet = keySet;
        this.entryIterator = entryIterator;
    }

    @Override
    public final boolean hasNext() {
        return this.entryIterator.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry entry = (Map.Entry) this.entryIterator.next();
        this.keySet.cache.lastEntry = entry;
        return entry.getKey();
    }
}
