/*
 * Provides the mutable entry given out while iterating a persistent hash map builder: setValue
 * updates a local value and also passes the change to the parent iterator, and value returns that
 * local copy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.immutablemap

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator

internal class PersistentMapEntry<K, V>(
    @JvmField val parentIterator: PersistentHashMapBuilderEntriesIterator<K, V>,
    key: K,
    value: V
) : MapEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {

    @JvmField var currentValue: V = value

    override fun setValue(newValue: V): V {
        val oldValue = currentValue
        currentValue = newValue

        // Without this call, the new value would stay in this entry object only.
        parentIterator.setValue(key, newValue)

        return oldValue
    }

    override val value: V
        get() = currentValue
}
