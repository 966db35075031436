/*
 * Holds the state of one live card: the bound LiveSpace, the mute and collapse flags, and the
 * collapse callback. The liveSpace setter raises liveSpaceDataDirty only when the URL differs, and
 * the item component clears it after reloading the video. toggleCollapsed stores the flag and then
 * notifies the handler that the gallery installs.
 */
package com.syrino.android.features.live.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.CollapsibleAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class GlobalLiveItemModel : BaseComponentModel<GlobalLiveItemModel>(), CollapsibleAdjustableModel
{
    var liveSpaceDataDirty = false
    // It starts as LiveSpace.EMPTY, so the first assignment with a different URL marks the data
    // dirty.
    var liveSpace : LiveSpace = LiveSpace.EMPTY
        set(value) {
            // Only the URL is compared: a new space with the same URL but a different member count
            // leaves the flag unchanged.
            if(field.url != value.url) {
                liveSpaceDataDirty = true
            }
            field = value
        }

    var isMuted = true
    override var isCollapsed: Boolean = false

    private var onToggleCollapsedHandler: MNConsumer<Boolean>? = null
    val height: MNDimen
        get() {
            return if (isCollapsed) {
                MNDimen.fromDimensionRes(R.dimen.collapsed_global_live_item_size)
            } else {
                MNDimen.fromDimensionRes(R.dimen.expanded_global_live_item_size)
            }
        }

    // True when the bound space has at least one viewer.
    val hasAvatars: Boolean
        get() = liveSpace.viewers.isNotEmpty()

    override fun toggleCollapsed(collapsed: Boolean) {
        isCollapsed = collapsed
        // The handler is optional. Without one, only the local flag changes and nothing
        // re-renders.
        onToggleCollapsedHandler?.accept(collapsed)
    }

    fun setOnToggleCollapsedHandler(handler: MNConsumer<Boolean>) {
        onToggleCollapsedHandler = handler
    }
}
