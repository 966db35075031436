/*
 * Sends a dismiss request for one prompt through NetworkPresenter with true as its flag argument,
 * showing the loading dialog first. The success action and the error consumer are passed straight
 * through.
 */
package app.dialog.actions


import com.syrino.android.app.network.CommandError
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class DismissPromptConfirmedAction(
    private val subscriptionHandler: SubscriptionHandler,
    private val promptId: String,
    private val onDismissed: MNAction,
    private val onError: MNConsumer<Any?>
) : MNAction, Serializable {

    override fun runThrows() {
        LoadingDialog.showDark()
        NetworkPresenter.dismissPrompt(
            subscriptionHandler, promptId,
            true, onDismissed, (onError as MNConsumer<CommandError>)
        )
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
