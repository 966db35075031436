/*
 * Holds the state a checklist row renders: the welcome item, whether its checkbox shows, and
 * values derived from both; checked is read live from item.completed rather than stored.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemData
import com.syrino.android.ui.components.todo_base.BaseComponentModel

abstract class ChecklistItemModel<T>
    : BaseComponentModel<ChecklistItemModel<T>>() {

    var item = WelcomeChecklistItem(WelcomeChecklistItemData())

    open var shouldShowCheckbox = false

    val alphaFactor
        get() = if (shouldShowCheckbox && checked) 0.8F else 1F

    val checked: Boolean
        get() = item.completed

    open val checkBoxUnselectedColor: MNColor
        get() = MNColor.white

    open val shouldStrikethrough: Boolean
        get() = shouldShowCheckbox && checked

    open val spinnerColor: Int
        get() = 0

    fun setChecklistItem(
        item: WelcomeChecklistItem,
        shouldShowCheckbox: Boolean = true) {
        // Replacing the item while the view is attached leaves the component's property callback
        // on the previous item until detach.
        this.item = item
        this.shouldShowCheckbox = shouldShowCheckbox
    }
}
