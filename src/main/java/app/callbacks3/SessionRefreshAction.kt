/*
 * Fetches one network by id when run. Success goes to a NetworkSessionConsumer built from the same
 * handler, id and onComplete. Failure goes to a MentionResultConsumer with kind 0 that wraps
 * onComplete.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class SessionRefreshAction(
    @JvmField val handler: SubscriptionHandler,
    @JvmField val networkId: Long,
    @JvmField val onComplete: MNConsumer<AppSessionResult>
) : MNAction, Serializable
{
    override fun runThrows()
    {
        // Both result paths end at onComplete, which is cast to accept Any? so that either wrapper
        // can take it.
        NetworkPresenter.getNetwork(
            handler,
            networkId,
            true,
            NetworkSessionConsumer(handler, networkId, (onComplete as MNConsumer<Any?>)),
            MentionResultConsumer((onComplete as MNConsumer<Any?>), 0)
        )
    }
}
