/*
 * Refreshes the current User with subscriptionHandler when run, passing onCompletion inside
 * MultiAction and onError inside ResultDispatchConsumer, along with an error captured when the
 * action was built.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.dispatch6.ActionDispatcher as ActionDispatch
import java.io.Serializable

class MembershipRestoreAction(val subscriptionHandler: SubscriptionHandler, val onCompletion: MNAction, val onError: MNConsumer<Any?>, val error: CommandError) : MNAction, Serializable {
    override fun run() = ActionDispatch.runSafely(this)

    /**
     * The stored error is handed to ResultDispatchConsumer together with onError for the refresh's error
     * path.
     */
    override fun runThrows() {
        User.current().refresh(subscriptionHandler,
                MultiAction(onCompletion, 0),
                (ResultDispatchConsumer(onError, error, 0) as MNConsumer<CommandError>))
    }
}
