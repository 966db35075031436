/*
 * Deprecated counterpart of the dynamic model, built on the legacy indexed contract. It offers the
 * same add, refresh, remove and stale signals, reported by index to one attachable listener.
 */
package com.syrino.android.data.contracts

@Deprecated("This class is no longer in use. Please use DynamicIndexablePageableModel")
interface LegacyDynamicIndexablePageableModel<T> : LegacyIndexablePageableModel<T>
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
