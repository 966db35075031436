/*
 * Passes the item and the clearOldData flag, which defaults to false, on to the legacy model's own
 * dynamicAdd.
 */
package data.pageable

import com.syrino.android.data.contracts.LegacyDynamicIndexablePageableModel

object LegacyDynamicAddHelper {
    fun <T> dynamicAdd(
        dynamicAddModel: LegacyDynamicIndexablePageableModel<T>,
        item: T,
        clearOldData: Boolean = false
    ) {
        return dynamicAddModel.dynamicAdd(item, clearOldData)
    }
}
