package data.pageable

import com.syrino.android.data.contracts.LegacyDynamicIndexablePageableModel

object LegacyDynamicAddHelper {
    fun dynamicAdd(
        dynamicAddModel: LegacyDynamicIndexablePageableModel<*>,
        item: Any?,
        clearOldData: Boolean = false
    ) {
        return dynamicAddModel.dynamicAdd(item, clearOldData)
    }
}
