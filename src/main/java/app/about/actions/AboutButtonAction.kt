package app.about.actions

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import java.io.Serializable

/** Returns an about screen's action button to idle once its action has finished. */
class AboutButtonAction(val fragment: BaseAboutFragment<*>, val button: LegacyButtonModel) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        button.markIdle()
    }
}
