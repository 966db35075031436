package app.dialogs

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import java.io.Serializable

/** Dismiss actions of error dialogs. */
object ErrorDialogCallbacks {
        /** The profile could not be completed: its screen closes with the error dialog. */
        @JvmField
        val AFTER_PROFILE_ERROR: MNAction = object : MNAction, Serializable {
            override fun run() = ActionDispatcher.runSafely(this)

            override fun runThrows() = FragmentNavigator.handleBackPressed()
        }
}
