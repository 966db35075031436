package app.callbacks3

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

/**
 * Consumer that refreshes the current user after a flex space is received.
 */
class UserRefreshConsumer(val handler: SubscriptionHandler, val successAction: MNAction, val errorConsumer: MNConsumer<CommandError>, val error: CommandError) : MNConsumer<Any?>, Serializable {

    override fun accept(p0: Any?) {
        ConsumerDispatch.accept(this, p0)
    }

    /**
     * p0 must be a SolmeBex, and it is handed on to the success action only after the user
     * refresh finishes.
     */
    override fun acceptThrows(p0: Any?) {
        // On a refresh failure, the stored error goes to errorConsumer, not the refresh's own
        // error.
        User.current().refresh(handler,
            CaseRunnable(successAction, p0 as SolmeBex, 0),
            (ResultDispatchConsumer(errorConsumer, error, 0) as MNConsumer<CommandError>?))
    }
}
