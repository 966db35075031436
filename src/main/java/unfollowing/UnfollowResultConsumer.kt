package unfollowing


import com.syrino.android.R
import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/** Success of unfollowing a member from the profile screen (kind 1). */
class UnfollowResultConsumer(@JvmField val person: Person, @JvmField val button: LegacyButtonComponent, @JvmField val fragment: ProfileFragment, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Kind 1: the member is no longer followed; the button offers following again.
        Timber.d("Successfully unfollowed user ${person.id}")
        button.model.markIdle()
        button.model.setTitle(R.string.follow)
        button.renderAndPopulate()
    }
}
