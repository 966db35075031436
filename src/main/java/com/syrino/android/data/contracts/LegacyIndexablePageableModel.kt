package com.syrino.android.data.contracts

/**
 * Item access for the legacy pageable model; the same contract as IndexablePageableModel.
 */
@Deprecated("This class is no longer in use. Please use IndexablePageableModel")
interface LegacyIndexablePageableModel<T> : LegacyPageableModel, Iterable<T>
{
    fun getItem(index: Int): T
    fun getItemPosition(item: T): Int
    fun firstOrElse(fallback: T): T
    fun lastOrElse(fallback: T): T
}
