/*
 * Backs a legacy indexable pageable model with one mutable list. Count, index lookup, position
 * search and iteration all read that list directly, while subclasses fill it and supply the
 * fetching.
 */
package com.syrino.android.data.models.generic

import androidx.annotation.CallSuper
import com.syrino.android.data.contracts.LegacyIndexablePageableModel

/**
 * This class is no longer in use. Please use [com.syrino.android.data.models.generic.ListIndexablePageableModel]
 */
@Deprecated("This class is no longer in use. Please use ListIndexablePageableModel")
abstract class LegacyListIndexablePageableModel<T> : LegacyIndexablePageableModel<T> {
    val items = mutableListOf<T>()

    /**
     * Subclasses that override clear must call super, or the list keeps its old items.
     */
    @CallSuper
    override fun clear() {
        items.clear()
    }

    override val count: Int get() {
        return items.size
    }

    override fun getItem(index: Int): T {
        // Throws IndexOutOfBoundsException for any index outside 0 until count.
        return items[index]
    }

    override fun getItemPosition(item: T): Int {
        // Uses equals and returns the first match, or -1 if the item is absent.
        return items.indexOf(item)
    }

    override fun iterator(): Iterator<T> {
        return items.iterator()
    }
}
