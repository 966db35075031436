/*
 * Blocks the reported person when run, through NetworkPresenter with the person's id, a no-op
 * success action and the shared generic error consumer.
 */
package app.dialogs


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import actions.NoOpAction
import app.callbacks8.EventConsumer
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import java.io.Serializable

/** "Block" choice after reporting a member (kind 6). */
class DialogDismissConsumer(@JvmField val person: Person, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    /**
     * kind is not read, so every instance blocks; the subscription handler is looked up from the
     * navigator at run time rather than held.
     */
    override fun runThrows() {
        // Kind 6: the reported member is blocked as well.
        NetworkPresenter.blacklistMember(FragmentNavigator.getSubscriptionHandler(), person.id, NoOpAction.instance, (EventConsumer.GENERIC_ERROR as MNConsumer<CommandError>))
    }
}
