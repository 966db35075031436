package app.listeners8

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment

/**
 * Clears the online live space shown in the fragment's space header.
 */
class ClearOnlineSpaceAction(@JvmField val fragment: SolmeBexFragment) : () -> Unit {
    /**
     * Uses the empty live space rather than null to mean nothing is online.
     */
    override fun invoke() {
        (fragment.spaceHeaderComponent.model as SpaceHeaderModel).apply {
            onlineLiveSpace = LiveSpace.EMPTY
            // The header is marked dirty only after the space is cleared.
            markDirty()
        }
    }
}
