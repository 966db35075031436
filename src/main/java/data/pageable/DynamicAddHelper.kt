/*
 * Forwards the item and the clearOldData flag, which defaults to false, to the model's own
 * dynamicAdd.
 */
package data.pageable

import com.syrino.android.data.contracts.DynamicIndexablePageableModel

object DynamicAddHelper {
    fun <T> dynamicAdd(
        dynamicAddModel: DynamicIndexablePageableModel<T>,
        item: T,
        clearOldData: Boolean = false
    ) {
        return dynamicAddModel.dynamicAdd(item, clearOldData)
    }
}
