/*
 * Runs one of two more-menu actions on a post card once ActionDispatcher executes it: mode 0
 * toggles mute, and any other mode asks whether to block the post's creator. Both paths first set
 * the caller's shared resultAction to 100, then either show a SmallDialog or act at once. The mute
 * path keeps a separate counter for the dialog's outcome and reports to the dismiss consumer only
 * when that outcome is not 100. The block path builds a confirmation dialog whose cancel gutter
 * notifies the consumer and whose block gutter runs BlockOrReportAction with mode 0.
 */
package app.dialog.actions


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ActionDispatcher
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

class MuteOrBlockMenuAction(
    val resultAction: AtomicInteger,
    val card: PostCard,
    val onDismiss: MNConsumer<Any?>,
    val mode: Int,
) : MNAction, Serializable {
    override fun run() {
        // Both branches dispatch this same object, so mode has an effect only inside runThrows.
        when (mode) {
            0 -> ActionDispatcher.dispatch(this)
            else -> ActionDispatcher.dispatch(this)
        }
    }

    override fun runThrows() {
        when (mode) {
            0 -> muteOrBlock(resultAction, card, onDismiss)
            else -> blockOrReport(resultAction, card, onDismiss)
        }
    }

    private fun muteOrBlock(
        resultAction: AtomicInteger,
        card: PostCard,
        onDismiss: MNConsumer<Any?>
    ) {
        Timber.d("Toggle Mute Selected")
        // This is set before any dialog appears, so the caller's counter reads 100 even if the
        // user later cancels.
        resultAction.set(100)

        // A card already muted gives false here, so this call unmutes it.
        val isCurrentlyBeingMuted = !card.hasCurrentUserMuted
        // dialogResult is handed to BlacklistPostAction, which sets it to 100 on mute; any other
        // result is reported to the dismiss consumer when the dialog is dismissed.
        val dialogResult = AtomicInteger(0)
        val dialog = SmallDialog()
        dialog.addOnDismissListener {
            val result = dialogResult.get()
            if (result != 100) {
                MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(result))
            }
        }
        val muteAction = BlacklistPostAction(dialogResult, card, isCurrentlyBeingMuted, onDismiss)
        // The confirmation dialog appears only for a first-time mute. Unmuting, or muting a post
        // that was muted before, runs muteAction at once; since the dialog is never shown, its
        // dismiss listener never fires on that path.
        if (isCurrentlyBeingMuted && !card.hasCurrentUserMutedBefore) {
            val builder = SmallDialog.SmallDialogBuilder(dialog)
            builder.withTitle(MNString.fromStringRes(R.string.mute_this_post_template, card.postTypeFriendly))
            builder.withSubtitle(MNString.fromStringRes(R.string.stop_receive_notifications_post_template, card.postTypeFriendly))
            // Cancel has no action attached: it leaves the post unmuted, and the dismiss listener
            // reports it.
            builder.withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(R.string.mute, muteAction))
            builder.show()
        } else {
            MNCallback.safeInvoke(muteAction)
        }
    }

    private fun blockOrReport(
        resultAction: AtomicInteger,
        card: PostCard,
        onDismiss: MNConsumer<Any?>
    ) {
        // As in the mute path, the caller's counter is set to 100 before the dialog is shown,
        // regardless of which gutter is chosen.
        resultAction.set(100)
        val builder = SmallDialog.SmallDialogBuilder(SmallDialog())
        builder.withTitle(MNString.fromStringRes(R.string.block_member_title_question_template, card.creator.firstName))
        builder.withSubtitle(R.string.block_member_subtitle)
        // The cast only changes the consumer's generic type for createCancelAction; the same
        // consumer object goes uncast to BlockOrReportAction.
        builder.withGutters(DialogUtil.createCancelAction((onDismiss as MNConsumer<MoreMenuResult>)), ActionWithTitle(R.string.block, BlockOrReportAction(card, onDismiss, 0)))
        builder.show()
    }
}
