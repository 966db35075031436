package com.syrino.android.ui.components

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo_base.BaseComponentModel

abstract class SelectableMemberModel : BaseComponentModel<SelectableMemberModel>() {

    var memberData: PersonThinData = PersonThinData()
    var isSelected: Boolean = false;
    var updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS
    var isMultiSelectEnabled: Boolean = false

    /**
     * Enabled state goes through markEnabled rather than a field. memberData is assigned by
     * reference, so both models share one person object; isMultiSelectEnabled is copied too.
     */
    override fun copy(source: SelectableMemberModel) {
        super.copy(source)
        memberData = source.memberData
        markEnabled(source.isEnabled)
        isSelected = source.isSelected
        updateTrackingMode = source.updateTrackingMode
        isMultiSelectEnabled = source.isMultiSelectEnabled
    }
}
