/*
 * Button action that sets its button back to idle, then asks the fragment's navigation bus to pop
 * back to the network root.
 */
package app.settings.actions

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.LegacyButtonModel

import java.io.Serializable

import kotlinx.coroutines.launch

class PopToRootAction(
    private val buttonModel: LegacyButtonModel,
    private val fragment: SpaceManagementFragment
) : MNAction, Serializable {

    override fun runThrows() {
        buttonModel.markIdle()
        // The send runs in the fragment's lifecycle scope, so it is cancelled if that lifecycle is
        // destroyed first.
        fragment.lifecycleScope.launch {
            fragment.navigationBus.send(PopToNetworkRoot())
        }
    }
}
