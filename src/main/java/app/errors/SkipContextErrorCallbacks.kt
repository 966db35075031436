package app.errors

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import java.io.Serializable

/** Dismiss action of a member load error. */
object SkipContextErrorCallbacks : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // The member could not be loaded: the screen that needed it closes with the error dialog.
        FragmentNavigator.handleBackPressed()
    }
}
