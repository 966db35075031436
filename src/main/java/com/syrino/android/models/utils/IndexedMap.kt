package com.syrino.android.models.utils

/**
 * Keeps track of the order of input.
 * Allows for querying by hashed key or index.
 *
 * All entries can be directly iterated through, in the
 * order in which they were inserted.
 *
 * CAVEAT: Updating entries does NOT update the order. Use remove & insert for that.
 * Cannot have duplicate keys, like a Map.
 */
class IndexedMap<K, V> : Iterable<V> {
    /**
     * The keys list mirrors the map's insertion order and is what makes index lookups possible.
     */
    private val map = LinkedHashMap<K, V>()
    private val keys = ArrayList<K>()

    operator fun get(key: K): V? {
        return map[key]
    }

    fun put(key: K, value: V)  {
        // Re-putting an existing key replaces its value but keeps its original position.
        if (!map.contains(key)) {
            keys.add(key)
        }
        map[key] = value
    }

    fun remove(key: K) {
        map.remove(key)
        // This is a linear scan of the keys list, so removal costs O(n).
        keys.remove(key)
    }

    operator fun set(key: K, value: V) {
        put(key, value)
    }

    operator fun get(index: Int): V? {
        // An index outside 0 until size throws instead of returning null.
        return map[keys[index]]
    }

    operator fun set(index: Int, value: V) {
        set(keys[index], value)
    }

    operator fun contains(key: K): Boolean {
        return map.contains(key)
    }

    val size: Int
        get() = map.size

    fun indexAtKey(key: K): Int {
        return keys.indexOf(key)
    }

    fun keyAtIndex(index: Int): K? {
        return keys[index]
    }

    override fun iterator(): Iterator<V> {
        return IndexedMapIterator(this)
    }

    class IndexedMapIterator<K, V>(private val map: IndexedMap<K, V>) : Iterator<V> {
        private var index = 0;
        override fun hasNext(): Boolean {
            return index < map.size
        }
        override fun next(): V {
            // The iterator walks by index, so it sees removals or inserts made during iteration
            // rather than failing fast.
            return map[index++]!!
        }
    }
}
