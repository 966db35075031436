/*
 * Sends a member report to NetworkPresenter behind a dark loading dialog.
 */
package app.dialog.actions

import app.actions3.PromptAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.ui.dialogs.LoadingDialog
import app.callbacks8.EventLogConsumer
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class ReportMemberAction(
    val person: Person?,
    val reportType: String?,
    val spaceId: Long?,
    val comment: String?
) : MNAction, Serializable {

    override fun runThrows() {
        LoadingDialog.showDark()
        // A null reportType is sent as an empty string, while spaceId and comment stay nullable. A
        // null person throws at person!! after the loading dialog is already shown. Success goes
        // to PromptAction with selector 8, and errors go to EventLogConsumer.INSTANCE.
        NetworkPresenter.reportMember(FragmentNavigator.getSubscriptionHandler(), person!!.id, (reportType ?: ""), spaceId, comment, PromptAction(person, 8), EventLogConsumer.INSTANCE)
    }

    override fun run() {
        ActionDispatcher.execute(this)
    }
}
