/*
 * Takes the AnswerData for a poll and routes it to PollAnswerSwitchAction kind 0, which records
 * the answer for the current user and then runs onSuccess.
 */
package actions2


import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PostData
import app.events2.ActionConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AnswerData
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * Applies a poll answer; public multiple-choice polls reload the post first.
 */
class PollAnswerConsumer(
    val poll: PollCard,
    val handler: SubscriptionHandler,
    val onError: MNConsumer<Any?>,
    val onSuccess: MNAction,
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(it: Any?) {
        val answerData = it as AnswerData
        val postSwitchAction = PollAnswerSwitchAction(poll, answerData, onSuccess, 0)
        // Public multiple-choice polls first fetch the post through NetworkPresenter and pass the
        // switch action to ActionConsumer; a failed fetch goes to onError instead.
        if (poll is PollMultipleChoiceCard && poll.areAnswersPublic) {
            NetworkPresenter.getPost(
                handler,
                poll.postId,
                (ActionConsumer(poll, postSwitchAction, 4) as MNConsumer<PostData>),
                (onError as MNConsumer<CommandError>)
            )

        } else {
            // Every other poll sets the chosen answer on the card directly and records it at once.
            poll.updateChoice(answerData.choice)
            postSwitchAction.run()
        }
    }
}
