package spaceactions

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/** After leaving a space, its leave button goes idle and its management screen closes. */
class LeaveSpaceSuccessAction(
    @JvmField val buttonModel: LegacyButtonModel,
    @JvmField val fragment: SpaceManagementFragment,
) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        buttonModel.markIdle()
        FragmentNavigator.handleBackPressed()
    }
}
