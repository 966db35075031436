package app.profile


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** Actions run after the profile editor saved its changes. */
object ProfileEditActions {
    /** Once the title's save is stored, the loading dialog closes and the editor is left. */
    @JvmField
    val SAVE_TITLE: MNAction = object : MNAction, Serializable {
        override fun run() = ActionDispatcher.runSafely(this)

        override fun runThrows() {
            Timber.d("Profile changes saved")
            LoadingDialog.close()
            FragmentNavigator.handleBackPressed()
        }
    }
}
