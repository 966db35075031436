/*
 * Adds positional access to a paged model. firstOrElse and lastOrElse return the fallback when
 * count is zero.
 */
package com.syrino.android.data.contracts

interface IndexablePageableModel<T> : PageableModel, Iterable<T>
{
    fun getItem(index: Int): T
    fun getItemPosition(item: T): Int
    fun firstOrElse(fallback: T): T = if (count > 0) getItem(0) else fallback
    fun lastOrElse(fallback: T): T = if (count > 0) getItem(count - 1) else fallback
}
