/*
 * Wraps a target object and a case number into a serializable action: run forwards the action
 * itself to ActionDispatcher, while runThrows does the work chosen by caseIndex on the target.
 * Each case casts target to one expected type, so the target and caseIndex must be chosen
 * together; a mismatched target throws ClassCastException at the cast. Cases 0 to 8 each name
 * their own target type. Every other index, including negatives, treats the target as an
 * SSOProfileDialog, which is how DispatchConsumer uses index 9 to hand on a dialog dismissal.
 */
package app.handlers


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.features.BaseEventImpl
import com.syrino.android.app.models.spaces.features.NetworkEventImpl
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.data.models.User
import com.syrino.android.features.detail.components.MemberAttributionCardComponent
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallComponent
import com.syrino.android.features.media.video.players.ExoPlayerProxy
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.NetworkListSendingFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.strategy.PrivateNetworkSignUpFragmentModel
import com.syrino.android.features.profile.screens.SSOProfileDialog
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable

/**
 * Action that runs one of several callbacks, chosen by [caseIndex], against [target].
 */

class DispatchAction2(val target: Any, val caseIndex: Int) : MNAction, Serializable {

    /**
     * Every branch, the else included, makes the same call with this action, so caseIndex does not
     * change what run does; the per-case behaviour lives only in runThrows.
     */
    override fun run() = when(caseIndex) {
        0 ->  ActionDispatcher.dispatch(this)
        1 ->  ActionDispatcher.dispatch(this)
        2 ->  ActionDispatcher.dispatch(this)
        3 ->  ActionDispatcher.dispatch(this)
        4 ->  ActionDispatcher.dispatch(this)
        5 ->  ActionDispatcher.dispatch(this)
        6 ->  ActionDispatcher.dispatch(this)
        7 ->  ActionDispatcher.dispatch(this)
        8 ->  ActionDispatcher.dispatch(this)
        else -> ActionDispatcher.dispatch(this)
    }

    override fun runThrows() {
        // Indexes 0 through 8 pick a target type below; any other value, such as 9 or -1, falls to
        // the else branch and calls SSOProfileDialog.callSuperDismiss on the target.
        when(caseIndex) {
            // The same target is cast twice, as NetworkEventImpl to broadcast and as
            // BaseEventImpl<*> to read parentId, so it must be both types at once.
            0 -> (target as NetworkEventImpl).broadcastEventHeaderActivity((target as BaseEventImpl<*>).parentId)
            1 -> (target as DeepLinkContext).signalSuccess()
            2 -> (target as MemberAttributionCardComponent).refreshFollowState()
            3 -> {
                Timber.d("Comment Deleted")
                (target as PostDetailFragment.PostDetailAdapter).notifyDataSetChanged()
            }
            4 -> (target as LiveBroadcastFragment).cameraCaptureSource.setTorchEnabled(true)
            5 -> {
                // A click handler on the model takes priority; only when none is present is the
                // attachment's URL passed to UrlUtil.handleUrl.
                if((target as SpaceLinkAttachmentSmallComponent).getModel().hasClickHandler())
                    (target as SpaceLinkAttachmentSmallComponent).getModel().signalClick()
                else
                    UrlUtil.handleUrl((target as SpaceLinkAttachmentSmallComponent).getModel().spaceLinkAttachment.url)
            }
            6 -> {
                Timber.d("Re-Fetched Streaming Info. Retrying Playback...")
                (target as ExoPlayerProxy).cuePlayhead(0)
            }

            7 -> (target as NetworkListSendingFragmentModel).isSent.setValue(true)
            // The history clear comes after beginStrategy in both branches, so it acts on the
            // strategy that the chosen branch has just started.
            8 -> {
                // If the user is already a member, launch the completion screen.
                if (User.current().isMember()) {
                    (target as PrivateNetworkSignUpFragmentModel).beginStrategy(OnboardingStrategy.COMPLETION)
                    // If the user is not a member, begin Onboarding from questions screen.
                } else {
                    (target as PrivateNetworkSignUpFragmentModel).beginStrategy(OnboardingStrategy.QUESTIONS)
                }

                // Clear history on the strategy
                (target as PrivateNetworkSignUpFragmentModel).strategy.clearNavigationHistory()
            }
            else -> SSOProfileDialog.callSuperDismiss(target as SSOProfileDialog)
        }
    }
}
