/*
 * Exposes an entry of a map whose values are LinkedValue wrappers as a mutable map entry. The
 * suppressions let it extend internal classes of the collections bundled in the Compose runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
package app.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedMap.LinkedValue

internal class MutableMapEntry<K, V>(
    val mutableMap: MutableMap<K, LinkedValue<V>>,
    key: K,
    links: LinkedValue<V>
) : MapEntry<K, V>(key, links.value), MutableMap.MutableEntry<K, V> {

        var links: LinkedValue<V> = links

        override val key: K
            get() = super.key

        override val value: V
            get() = links.value

        override fun setValue(newValue: V): V {
            val oldValue = links.value
            // The new LinkedValue is written back to the owning map so the change shows in the
            // map, and the old value is returned.
            links = links.withValue(newValue)
            mutableMap[key] = links
            return oldValue
        }
    }
