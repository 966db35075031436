/*
 * Holds the state for one space header. The onlineLiveSpace setter raises liveSpaceDataDirty, and
 * the component reads and clears that flag to decide when to rebuild the live player.
 */
package com.syrino.android.features.feed.components.spaceheader

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class SpaceHeaderModel : BaseComponentModel<SpaceHeaderModel>() {
    /**
     * Defaults to the current network until setOwnableSpace replaces it.
     */
    var space: OwnableSpace = Network.current()
        private set
    var overrideTextColor: MNColor? = null
    var onlineLiveSpace : LiveSpace = LiveSpace.EMPTY
        set(value) {
            field = value
            liveSpaceDataDirty = true
        }
    /**
     * Starts as true so that the first populate sets up the player.
     */
    var liveSpaceDataDirty = true
    var isLeftAvatarVisible = true
    /**
     * Derived on each read from whichever live space is currently assigned.
     */
    val hasOnlineLive : Boolean
        get() = onlineLiveSpace.isValid

    fun setOwnableSpace(space: OwnableSpace) : SpaceHeaderModel {
        this.space = space
        return this
    }
}
