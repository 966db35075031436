package com.syrino.android.extensions

/** The value under key, stored first when the key is new. */
fun <K, V> getOrAdd(map: MutableMap<K, V>, key: K, defaultValue: V): V = map.getOrPut(key) { defaultValue }

/** Flags that the server leaves out read as off. */
fun Map<String, Boolean>.getOrFalse(featureFlag: com.syrino.android.app.models.spaces.FeatureFlag): Boolean =
    this[featureFlag.fieldName] ?: false

fun <T> List<T>.firstOrElse(fallback: T): T = firstOrNull() ?: fallback

/** Replaces the whole content with the given items, keeping the same collection object. */
fun <T> MutableCollection<T>.setAll(items: Collection<T>)
{
    clear()
    addAll(items)
}

fun Collection<*>?.hasMultipleItems(): Boolean = (this?.size ?: 0) > 1

/** Re-inserts the entry so that it comes first in iteration order. */
fun <K, V> LinkedHashMap<K, V>.moveToBeginning(key: K)
{
    val value = remove(key) ?: return
    val rest = LinkedHashMap(this)
    clear()
    put(key, value)
    putAll(rest)
}

/** Re-inserts the entry so that it comes last in iteration order. */
fun <K, V> LinkedHashMap<K, V>.moveToEnd(key: K)
{
    val value = remove(key) ?: return
    put(key, value)
}

/** Removes the last element that matches; true when one was removed. */
fun <T> MutableList<T>.removeLast(predicate: (T) -> Boolean): Boolean
{
    val index = indexOfLast(predicate)
    if (index < 0) return false
    removeAt(index)
    return true
}

fun <T> List<T>.contentNotEquals(other: List<T>): Boolean = this != other

/** The items in brackets, for logs: "[a, b, c]"; "null" for no collection. */
fun Collection<*>?.toDebugString(): String = this?.joinToString(prefix = "[", postfix = "]") ?: "null"
