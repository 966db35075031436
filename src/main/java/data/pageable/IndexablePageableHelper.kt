/*
 * Extensions that return the first or last item of an indexable pageable model, or the given
 * default when count is zero.
 */
package data.pageable

import com.syrino.android.data.contracts.IndexablePageableModel

object IndexablePageableHelper {
    fun IndexablePageableModel<*>.firstOrDefault(default: Any?): Any? {
        if (count != 0) {
            return getItem(0)
        }

        return default
    }

    fun IndexablePageableModel<*>.lastOrDefault(default: Any?): Any? {
        if (count != 0) {
            // With count 5, this reads index 4.
            return getItem(count - 1)
        }

        return default
    }
}
