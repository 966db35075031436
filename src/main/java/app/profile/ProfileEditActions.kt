package app.profile


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Actions run after the profile editor saved its changes. */
object ProfileEditActions {
    /** The title's save button needs nothing more once the changes are saved. */
    @JvmField
    val SAVE_TITLE: MNAction = object : MNAction, Serializable {
        override fun run() = ActionDispatcher.runSafely(this)

        override fun runThrows() {
            Timber.d("Profile changes saved")
        }
    }
}
