/*
 * Deprecated positional access over the legacy paged model. With count 3, lastOrElse reads
 * getItem(2); with count 0, both helpers return the fallback.
 */
package com.syrino.android.data.contracts

@Deprecated("This class is no longer in use. Please use IndexablePageableModel")
interface LegacyIndexablePageableModel<T> : LegacyPageableModel, Iterable<T>
{
    fun getItem(index: Int): T
    fun getItemPosition(item: T): Int
    fun firstOrElse(fallback: T): T = if (count > 0) getItem(0) else fallback
    fun lastOrElse(fallback: T): T = if (count > 0) getItem(count - 1) else fallback
}
