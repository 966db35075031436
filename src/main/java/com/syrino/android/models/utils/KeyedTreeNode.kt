/*
 * A tree node holding a fixed key, a mutable value and a HashMap of children by key, with helpers
 * to test for, list, fetch and add children.
 */
package com.syrino.android.models.utils

class KeyedTreeNode<K, V>(
    nodeKey: K,
    nodeValue: V?,
) {
    val key: K = nodeKey
    var value: V? = nodeValue

    // Parent links are not tracked; always null
    val parent: KeyedTreeNode<K, V>? = null

    var children = hashMapOf<K, KeyedTreeNode<K, V>>()
        private set

    /**
     * Returns the matching keys in argument order; a matching key passed twice appears twice.
     */
    fun findAnyChildrenKeys(vararg keys: K): MutableList<K> {
        val result = mutableListOf<K>()
        keys.forEach { key ->
            if (hasChild(key)) result.add(key)
        }
        return result
    }

    /**
     * Stops at the first match; with no arguments it returns false.
     */
    fun hasAnyChild(vararg keys: K): Boolean {
        keys.forEach { key ->
            if (hasChild(key)) return true
        }
        return false
    }

    /**
     * Replaces any existing child under the same key, dropping that child's subtree, and returns
     * the new node.
     */
    fun putChild(key: K, value: V?): KeyedTreeNode<K, V> {
        return KeyedTreeNode(key, value).also { node ->
            children[key] = node
        }
    }

    fun childrenCount(): Int {
        return children.size
    }

    fun getChild(key: K): KeyedTreeNode<K, V>? {
        return children[key]
    }

    fun hasChild(key: K): Boolean {
        return children.containsKey(key)
    }
}
