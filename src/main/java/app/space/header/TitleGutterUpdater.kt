package app.space.header

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.presenters.observers.HeaderActivityToggleObserver
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/**
 * Updates the activity indicator and theme context of the title's primary left action once the
 * space has been loaded, then marks the title dirty.
 */
class TitleGutterUpdater constructor(
    @JvmField val titleModel: TitleModel,
    @JvmField val spaceId: Long,
    @JvmField val fragment: MBFragment
) : MNConsumer<OwnableSpace>, Serializable {

    override fun acceptThrows(space: OwnableSpace) {
        (titleModel.getLeftItem("ID:Primary_Left_Action") as? IconGutterModel).let {
            // A missing or non-gutter left item makes the safe calls skip both assignments, but
            // markDirty below still runs.
            it?.indicatorShown = HeaderActivityToggleObserver.hasNewActivity(spaceId, fragment)
            it?.setThemeContext(space)
        }

        // This runs whether or not the gutter was found, so the title is redrawn after every load.
        titleModel.markDirty()
    }

}
