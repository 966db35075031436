/*
 * Shows a small dialog with block and report actions for a Person, deciding the report's space
 * from the sign of spaceId rather than from the current network.
 */
package app.dialog.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Person
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class PersonDialogAction(
    val person: Person,
    val onSelectionTapped: MNConsumer<Any?>?,
    val spaceId: Long
) : MNAction, Serializable {

    override fun runThrows() {
        val smallDialogBuilder = SmallDialog.SmallDialogBuilder()
        // A null onSelectionTapped makes this non-null cast throw.
        DialogUtil.addBlockMemberAction(person, smallDialogBuilder, (onSelectionTapped as MNConsumer<String>))
        // Any spaceId above 0 is passed with "Space". For zero or negative ids, such as 0, both
        // are null.
        DialogUtil.addReportMemberAction(
            smallDialogBuilder,
            person,
            if (spaceId > 0) spaceId else null,
            if (spaceId > 0) "Space" else null
        )
        smallDialogBuilder.show()
    }

    override fun run() {
        ActionDispatcher.execute(this)
    }
}
