/*
 * Extends the indexed paged model with item-level add, refresh and remove operations, and reports
 * each change by index to one attachable listener.
 */
package com.syrino.android.data.contracts

interface DynamicIndexablePageableModel<T> : IndexablePageableModel<T>
{
    fun dynamicAdd(item: T, forceAdd: Boolean)
    fun dynamicRefresh(item: T)
    fun dynamicRemove(item: T)
    fun signalCollectionStale()
    fun attachDynamicChangeListener(listener: ChangeListener<T>?)
    interface ChangeListener<T>
    {
        fun onItemAdded(item: T, index : Int)
        fun onItemRemoved(index: Int)
        fun onItemRefresh(index: Int)
        fun onCollectionStale()
    }
}
