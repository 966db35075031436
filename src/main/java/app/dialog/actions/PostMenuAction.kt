/*
 * Post menu action whose type picks the work. Type 0 opens settings for an event card, first
 * asking about instances when the event recurs. Any other value copies the post id to the
 * clipboard and shows a success toast naming the post type.
 */
package app.dialog.actions


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ActionDispatcher
import app.dispatch6.ViewUpdateAction
import java.io.Serializable

class PostMenuAction(
    val card: PostCard?,
    val type: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (type) {
            0 -> {
                // Uses type 1, the event settings branch of EventSettingsAction, so the card must
                // be an EventCard.
                val eventSettingsAction = EventSettingsAction(card, 1)
                // Recurring events ask whether to edit a single instance or all of them
                if ((card as EventCard).event.isRecurring) {
                    // The dialog receives both the settings action and a ViewUpdateAction with
                    // selector 15; the 6 and true arguments are passed through as they stand.
                    DialogUtil.showSingleVsAllInstanceDialog(6, true, eventSettingsAction, ViewUpdateAction(card, 15))
                } else {
                    // Non-recurring events skip the dialog and go straight through the action's
                    // own run().
                    eventSettingsAction.run()
                }
            }
            else -> {
                // The clipboard helper's own toast is turned off, because the success toast below
                // is shown instead.
                AppUtil.setClipboardText(card!!.postId.toString(), showToast = false)
                ToastUtil.showSuccess(
                    MNString.fromStringRes(
                        R.string.post_type_has_been_copied_template,
                        card.postTypeFriendly
                    )
                )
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
