package app.bindings

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import java.io.Serializable

/** Navigation run after dialogs close. */
object NavigationAction {
    /** Leaves the RSVP screen after its error was shown. */
    @JvmField
    val handleRsvpBack: MNAction = object : MNAction, Serializable {
        override fun run() = ActionDispatcher.runSafely(this)

        override fun runThrows() {
            FragmentNavigator.handleBackPressed()
        }
    }
}
