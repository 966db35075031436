/*
 * Failure handler for a resubscribe request: it returns the button to idle, logs the bundle id,
 * plan id and error message at debug level, and then shows the error in a dialog.
 */
package app.settings.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class ResubscribeFailureConsumer(
    private val buttonModel: LegacyButtonModel,
    private val fragment: SettingsPlanFragment,
    private val plan: PlanData
) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(e: CommandError) {
        // Going idle first makes the button usable again.
        buttonModel.markIdle()
        Timber.d("Could not resubscribe to bundle %s with plan %s because: %s", fragment.bundle.id, plan.id, e.message)
        DialogUtil.showError(e)
    }
}
