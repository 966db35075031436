package app.callbacks5

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.profile.screens.ProfileEditFragment
import java.io.Serializable

/** Shared dialog and prompt actions, picked by kind. */
class DefaultSelectAction(@JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        when (kind) {
            // Opens the profile editor, where the avatar is set.
            1 -> ProfileEditFragment.create().show()
            // Cancel: closes the dialog without doing anything else.
            else -> Unit
        }
    }

    companion object {
        @JvmField val DEFAULT = DefaultSelectAction(0)
        @JvmField val AVATAR_TITLE = DefaultSelectAction(1)
    }
}
