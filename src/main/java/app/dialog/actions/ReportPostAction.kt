/*
 * Shows feedback for a reported or hidden post. Type 0 shows a small dialog with a single okay
 * gutter, and any other value shows a neutral toast. Both texts are built from the card's
 * postTypeFriendly, so card must be non-null in either branch.
 */
package app.dialog.actions


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.SmallDialog
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class ReportPostAction(
    val card: PostCard?,
    val type: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (type) {
            0 -> {
                val smallDialogBuilder = SmallDialog.SmallDialogBuilder()
                smallDialogBuilder.withTitle(R.string.report_sent)
                smallDialogBuilder.withSubtitle(
                    MNString.fromStringRes(
                        R.string.no_longer_see_post_report_template,
                        card!!.postTypeFriendly
                    )
                )
                // The okay gutter is built from a title alone, with no action attached here.
                smallDialogBuilder.withGutter(ActionWithTitle(R.string.okay))
                smallDialogBuilder.show()
            }
            else -> {
                // This feedback needs no tap from the user, unlike the dialog in the type 0
                // branch.
                ToastUtil.showNeutral(
                    MNString.fromStringRes(
                        R.string.you_have_hidden_post_template,
                        card!!.postTypeFriendly
                    )
                )
            }
        }
    }

    override fun run() {
        // Both branches make the same dispatcher call; type only matters inside runThrows().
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
