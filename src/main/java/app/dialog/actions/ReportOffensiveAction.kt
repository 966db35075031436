/*
 * Opens the confirm dialog for reporting a person with the fixed reason "offensive".
 */
package app.dialog.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Person
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class ReportOffensiveAction(
    val person: Person,
    val spaceId: Long?,
    val source: String?
) : MNAction, Serializable {

    override fun runThrows() {
        // A null source becomes an empty string, while spaceId is passed as it is, null included.
        DialogUtil.showReportMemberConfirmDialog(person, "offensive", spaceId, (source ?: ""))
    }

    override fun run() {
        ActionDispatcher.execute(this)
    }
}
