package app.activityresult


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * ConversationCallback - One-argument callback for the conversation detail fragment.
 *
 * The case index selects the handler:
 * - 0: commit button of the composer, sends the draft message
 * - any other value: click on a user, opens that user's profile
 *
 * @property fragment The fragment that owns this callback
 * @property caseIndex The case index determining which handler to use
 */
class ConversationCallback(
    val fragment: BaseConversationDetailFragment,
    val caseIndex: Int
) : MNConsumer<Any?>, Serializable {
    override fun accept(param: Any?) {
        when (caseIndex) {
            0 -> {
                ConsumerDispatch.dispatch(this, param)
            }
            else -> {
                ConsumerDispatch.dispatch(this, param)
            }
        }
    }

    /**
     * The case index is fixed at construction; case 0 expects a composer model and any other value
     * a Long user id.
     */
    override fun acceptThrows(param: Any?) {
        when (caseIndex) {
            0 -> {
                val composerModel = param as ComposerBarModel
                // A busy composer ignores the click, and marking it busy at once keeps a double
                // tap from sending twice.
                if (!composerModel.isBusy) {
                    Timber.d("Composer Commit Button Clicked...")
                    composerModel.markBusy()
                    var handled = false

                    // Check if paired user for conversation has ever been blacklisted.
                    val paired = fragment.conversation.pairedMember
                    // With a paired member, this block always sets handled, so the send below only
                    // runs when there is no paired member.
                    paired?.let { paired ->
                        if (AppSession.getCurrentUser().hasBlacklistedMember(paired.id)) {
                            // Show a warning modal, and only allow sending the chat if the user proceeds.
                            DialogUtil.showChatBlockedMemberWarning(
                                paired,
                                {
                                    // On Confirmed
                                    fragment.sendDraftMessage(composerModel)
                                },
                                {
                                    // On Canceled
                                    composerModel.markIdle()
                                }
                            )
                        } else {
                            // Without a blacklist entry the draft is sent at once, with no
                            // warning.
                            fragment.sendDraftMessage(composerModel)
                        }
                        handled = true
                    }

                    // Without a paired member, just send the message.
                    if (!handled) {
                        fragment.sendDraftMessage(composerModel)
                    }
                }
            }
            else -> {
                // The argument must be a Long, otherwise the cast throws.
                val userId = param as Long

                fragment.onHandleUserProfileClick(userId)
            }
        }
    }
}
