package app.listeners8

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment

/**
 * Shows [space] as the online live space in the fragment's space header.
 */
class SetOnlineSpaceAction(
    @JvmField val fragment: SolmeBexFragment,
    @JvmField val space: LiveSpace
) : () -> Unit {
    /**
     * The header model must be a SpaceHeaderModel or this throws.
     */
    override fun invoke() {
        (fragment.spaceHeaderComponent.model as SpaceHeaderModel).apply {
            onlineLiveSpace = this@SetOnlineSpaceAction.space
            // The header is marked dirty only after the space is set.
            markDirty()
        }
    }
}
