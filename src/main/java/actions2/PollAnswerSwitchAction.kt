/*
 * Holds three small actions, each reading subject, arg and callback as different types chosen by
 * kind. The first records a poll answer, the second shows a share confirmation and reports a
 * result to a dismiss callback, and any other kind value opens a report-member confirmation for
 * impersonation.
 */
package actions2


import timber.log.Timber
import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Several actions in one class; [kind] selects which one runs.
 */
class PollAnswerSwitchAction(
    val subject: Any,
    val arg: Any?,
    val callback: Any?,
    private val kind: Int,
) : MNAction, Serializable {

    // kind=0: records a poll answer for the current user
    // kind=1: shows the share confirmation for a post card
    // kind=2: reports a person for impersonation

    override fun runThrows() {
        when (kind) {
            0 -> {
                val poll = subject as PollCard
                val answer = arg as AnswerData
                val onSuccess = callback as MNAction
                // The answer is stored under the postId that UserPollData builds from the poll and
                // the answer. The card is notified before onSuccess runs, so change listeners see
                // the stored answer.
                val userPollData = UserPollData.fromAnswerData(poll.postId, answer)
                User.current().addPollAnswer(userPollData.postId, userPollData)
                poll.notifyChange()
                onSuccess.run()
            }
            1 -> {
                val context = subject as Context
                val card = arg as PostCard
                val onDismiss = callback as MNConsumer<Any?>
                Timber.d("Share Selected")
                DialogUtil.showShareConfirmationDialog(context, card, false)
                // The dismiss callback gets MoreMenuResult.create(5) only after the share dialog
                // has been asked to show; safeInvoke is used here, while onSuccess above is run
                // directly.
                MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(5))
            }
            else -> {
                val person = subject as Person
                // postId may be null and the callback slot is read as an optional String, and both
                // are passed on unchanged.
                val postId = arg as Long?
                val result = callback as String?
                DialogUtil.showReportMemberConfirmDialog(person, "impersonation", postId, result)
            }
        }
    }
}
