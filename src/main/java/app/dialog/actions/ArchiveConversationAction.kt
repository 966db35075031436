/*
 * Archives one conversation through NetworkPresenter. run() passes the action itself to
 * ActionDispatcher.execute, and runThrows() sends the request with the current subscription
 * handler, a SessionResultAction and ActionConsumer.INSTANCE.
 */
package app.dialog.actions

import app.callbacks3.SessionResultAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import app.callbacks8.ActionConsumer
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class ArchiveConversationAction(
    val conversationId: Long,
    val onSelectionTapped: MNConsumer<Any?>?
) : MNAction, Serializable {

    override fun runThrows() {
        // onSelectionTapped is cast to a non-null type, so a null callback throws here before any
        // request is sent. The callback is wrapped in SessionResultAction with selector 2.
        NetworkPresenter.archiveConversation(
            FragmentNavigator.getSubscriptionHandler(),
            conversationId,
            SessionResultAction((onSelectionTapped as MNConsumer<Any?>), 2),
            ActionConsumer.INSTANCE
        )
    }

    override fun run() {
        ActionDispatcher.execute(this)
    }
}
