/*
 * Extensions that return the first or last item of a legacy indexable model, or the given default
 * when its count is zero.
 */
package data.pageable

import com.syrino.android.data.contracts.LegacyIndexablePageableModel

object LegacyIndexableHelper {
    fun LegacyIndexablePageableModel<*>.firstOrDefault(default: Any?): Any? {
        if (count != 0) {
            return getItem(0)
        }

        return default
    }

    fun LegacyIndexablePageableModel<*>.lastOrDefault(default: Any?): Any? {
        if (count != 0) {
            // With count 5, this reads index 4.
            return getItem(count - 1)
        }

        return default
    }
}
