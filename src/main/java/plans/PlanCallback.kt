package plans

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/** Bundle purchase from the plan settings ended (kind 2). */
class PlanCallback(@JvmField val fragment: SettingsPlanFragment, @JvmField val button: LegacyButtonModel, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Kind 2: the bundle was bought or the purchase cancelled; the plan button is usable again.
        button.markIdle()
    }
}
