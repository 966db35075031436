package data.pageable

import com.syrino.android.data.contracts.DynamicIndexablePageableModel

object DynamicAddHelper {
    fun dynamicAdd(
        dynamicAddModel: DynamicIndexablePageableModel<*>,
        item: Any?,
        clearOldData: Boolean = false
    ) {
        // Delegates straight to the model; clearOldData defaults to false, so the item is added
        // without clearing.
        return dynamicAddModel.dynamicAdd(item, clearOldData)
    }
}
