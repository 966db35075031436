/*
 * Reports a legacy pageable model as exhausted only when it holds no items and its loadStrategy
 * allows no further load. Strategy 0 always counts as exhausted, strategy 1 only without a
 * previous page, strategy 2 only without a next page, strategy 3 only without either, and any
 * other value never does.
 */
package data.pageable

import com.syrino.android.data.contracts.LegacyPageableModel

object LegacyPageableHelper {
    fun LegacyPageableModel.isExhausted(): Boolean {
        // Not exhausted if items
        if (count > 0) return false

        val strategy = loadStrategy
        return strategy == 0
            || (strategy == 1 && !hasPrevious)
            || (strategy == 2 && !hasNext)
            || (strategy == 3 && !hasPrevious && !hasNext)
    }

    fun noOp() {

    }
}
