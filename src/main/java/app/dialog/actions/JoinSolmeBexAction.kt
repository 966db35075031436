/*
 * Joins a space by id when its type is the SolmeBex string, showing the loading dialog while
 * NetworkPresenter sends the request. The success action is wrapped in LoadingCloseConsumer, and
 * failures go to JoinSolmeBexErrorHandler.ERROR_CLOSE.
 */
package app.dialog.actions


import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.UserData
import app.consumers3.LoadingCloseConsumer
import app.dispatch6.ActionDispatcher
import app.errors.JoinSolmeBexErrorHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class JoinSolmeBexAction(
    private val spaceType: String,
    private val spaceId: Long,
    private val onSuccess: MNAction,
) : MNAction, Serializable {

    override fun runThrows() {
        // Only "SolmeBex" starts a request, so only then is the loading dialog shown; any other
        // type does nothing.
        if (spaceType == "SolmeBex") {
            // The comparison above is case-sensitive, so "solmebex" leaves runThrows doing nothing
            // and onSuccess is never run.
            LoadingDialog.showDark()
            NetworkPresenter.joinSolmeBex(
                FragmentNavigator.subscriptionHandler,
                spaceId,
                (LoadingCloseConsumer(onSuccess, 1) as MNConsumer<UserData>),
                JoinSolmeBexErrorHandler.ERROR_CLOSE
            )
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
