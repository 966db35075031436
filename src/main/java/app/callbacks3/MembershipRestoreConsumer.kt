/*
 * Reacts to restored network membership data by logging and then refreshing the current User with
 * subscriptionHandler, passing onCompletion inside MultiAction and onError inside
 * ErrorForwardingConsumer with kind 2.
 */
package app.callbacks3

import app.callbacks3.MultiAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.dispatch6.ConsumerDispatch
import java.io.Serializable
import com.syrino.android.app.network.CommandError
import timber.log.Timber

class MembershipRestoreConsumer(val subscriptionHandler: SubscriptionHandler, val onCompletion: MNAction, val onError: MNConsumer<Any?>) : MNConsumer<Any?>, Serializable {
    override fun accept(t: Any?) = ConsumerDispatch.acceptSafely(this, t)

    override fun acceptThrows(t: Any?) {
        val data = t  as UserData
        Timber.d("User network membership restored! Refreshing user...")
        User.current().refresh(subscriptionHandler,
                MultiAction(onCompletion, 0),
                (ErrorForwardingConsumer(onError, 2) as MNConsumer<CommandError>))
    }
}
