/*
 * Holds the gallery-wide collapsed flag and derives the carousel height from it. Unlike the item
 * model, toggleCollapsed only stores the flag and notifies no one.
 */
package com.syrino.android.features.live.components

import com.syrino.android.R
import com.syrino.android.app.component.CollapsibleAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class GlobalLiveGalleryModel : BaseComponentModel<GlobalLiveGalleryModel>(),
    CollapsibleAdjustableModel
{
    override var isCollapsed: Boolean = false

    override fun toggleCollapsed(collapsed: Boolean) {
        isCollapsed = collapsed
    }

    // Computed on each read: collapsed gives the collapsed item size resource, otherwise the
    // expanded one.
    val height: MNDimen
        get() {
            return if (isCollapsed) {
                MNDimen.fromDimensionRes(R.dimen.collapsed_global_live_item_size)
            } else {
                MNDimen.fromDimensionRes(R.dimen.expanded_global_live_item_size)
            }
        }
}
