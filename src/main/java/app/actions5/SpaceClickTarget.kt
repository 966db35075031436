package app.actions5

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import java.io.Serializable

/** Leaves the move-post screen once the post was moved to the chosen space. */
class SpaceClickTarget : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        FragmentNavigator.handleBackPressed()
    }

    companion object {
        @JvmField
        val INSTANCE = SpaceClickTarget()
    }
}
