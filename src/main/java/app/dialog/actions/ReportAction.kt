/*
 * Opens the report reason dialog for a person, passing the optional space id and source through
 * unchanged. type only decides whether a log line is written first.
 */
package app.dialog.actions


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Person
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class ReportAction(
    val person: Person,
    val spaceId: Long?,
    val source: String?,
    val type: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (type) {
            0 -> {
                // The two branches differ only in this log line and show the same dialog.
                Timber.d("Report Selected")
                DialogUtil.showReportReasonDialog(person, spaceId, source)
            }
            else -> {
                DialogUtil.showReportReasonDialog(person, spaceId, source)
            }
        }
    }

    override fun run() {
        when (type) {
            0 -> {
                ActionDispatcher.execute(this)
            }
            else -> {
                ActionDispatcher.execute(this)
            }
        }
    }
}
