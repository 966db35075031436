/*
 * List-backed base for the suspend-based IndexablePageableModel contract. Count, lookup and
 * iteration all read items, and subclasses provide the fetching.
 */
package com.syrino.android.data.models.generic

import androidx.annotation.CallSuper
import com.syrino.android.data.contracts.IndexablePageableModel

abstract class ListIndexablePageableModel<T> : IndexablePageableModel<T> {
    val items = mutableListOf<T>()

    /**
     * Overrides must call super so the list is emptied.
     */
    @CallSuper
    override fun clear() {
        items.clear()
    }

    override val count: Int get() {
        return items.size
    }

    override fun getItem(index: Int): T {
        return items[index]
    }

    override fun getItemPosition(item: T): Int {
        return items.indexOf(item)
    }

    override fun iterator(): Iterator<T> {
        return items.iterator()
    }
}
