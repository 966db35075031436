/*
 * Builds and shows a small dialog of block and report actions for a thin member record, converting
 * it to a Person first.
 */
package app.dialog.actions


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.MemberThinData
import com.syrino.android.data.models.Person
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class MoreMenuAction(
    val member: MemberThinData,
    val spaceId: Long,
    val onSelectionTapped: MNConsumer<Any?>?
) : MNAction, Serializable {

    override fun runThrows() {
        Timber.d("More Selected")
        val fromMemberThinData = Person.create(member)
        val smallDialogBuilder = SmallDialog.SmallDialogBuilder()
        // onSelectionTapped is cast to a String consumer for the block action, and a null callback
        // makes this cast throw.
        DialogUtil.addBlockMemberAction(fromMemberThinData, smallDialogBuilder, (onSelectionTapped as MNConsumer<String>))
        // Only report within the space when it is not the current network
        val isOtherSpace = Network.current().id != spaceId
        // For example, with current network id 5 and spaceId 7, this passes 7 and "Space". With
        // spaceId 5, it passes null for both.
        DialogUtil.addReportMemberAction(
            smallDialogBuilder,
            fromMemberThinData,
            if (isOtherSpace) spaceId else null,
            if (isOtherSpace) "Space" else null
        )
        // Set after the actions are added and before show(), so the builder knows the gutter state
        // it is asked to check.
        smallDialogBuilder.withCancelIfGutterEmpty(true)
        smallDialogBuilder.show()
    }

    override fun run() {
        ActionDispatcher.execute(this)
    }
}
