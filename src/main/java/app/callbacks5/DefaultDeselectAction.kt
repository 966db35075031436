package app.callbacks5

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** Closes the loading dialog and the screen once the new avatar was saved. */
class DefaultDeselectAction : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        LoadingDialog.close()
        FragmentNavigator.handleBackPressed()
    }

    companion object {
        @JvmField val INSTANCE = DefaultDeselectAction()
    }
}
