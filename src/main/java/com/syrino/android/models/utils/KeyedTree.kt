/*
 * Wraps a root KeyedTreeNode, delegates child queries and inserts to it, and adds a lookup that
 * walks a path of keys down from the root.
 */
package com.syrino.android.models.utils

class KeyedTree<K, V>(
    rootKey: K,
    rootValue: V? = null
) {
    var root: KeyedTreeNode<K, V> = KeyedTreeNode<K, V>(rootKey, rootValue)
        private set

    /**
     * Each key must name a child of the node reached so far, or the result is null; an empty call
     * throws from first().
     */
    fun findNodeByKeys(vararg childrenKeys: K): KeyedTreeNode<K, V>? {
        var current = root
        if (!current.hasChild(childrenKeys.first())) return null
        childrenKeys.forEach { key ->
            if (!current.hasChild(key)) return null
            current = current.getChild(key)!!
        }
        return current
    }

    fun childrenCount(): Int {
        return root.childrenCount()
    }

    fun getChild(key: K): KeyedTreeNode<K, V>? {
        return root.getChild(key)
    }

    fun hasChild(key: K): Boolean {
        return root.hasChild(key)
    }

    fun putChild(key: K, value: V?): KeyedTreeNode<K, V> {
        return root.putChild(key, value)
    }
}
