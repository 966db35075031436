/*
 * Pairs a payload object with an integer kind, so that one serializable action can carry many
 * small UI callbacks. run passes the task to ActionDispatcher.execute, while runThrows does the
 * work: it casts payload to the type that kind expects and calls into it. A payload of the wrong
 * type for its kind is not caught at construction; it fails with ClassCastException only when
 * runThrows reaches the cast.
 */
package app.actions6


import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.components.polls.PollModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.social.google.GoogleAuthFragmentModel
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.actions3.ActionDispatcher as SwitchedCallback
import app.dispatch5.SwitchConsumer2
import app.dispatch5.SwitchedAction
import app.dispatch6.ActionDispatcher
import app.callbacks.wrappers.ActionRunnable
import java.io.Serializable
import timber.log.Timber

/**
 * Runs one of several UI actions on [payload], selected by [kind].
 */
class ContextActionTask(val payload: Any, val kind: Int) : MNAction, Serializable {

    /**
     * Kinds above 11 and negative kinds fall to the else branch, which needs a payload that is
     * both a PostCard and an EventCard.
     */
    override fun runThrows() {
        when (kind) {
            0 -> {
                val navigationRequest = payload as NavigationCommand
                // Reports a generic CommandError to the command's own error consumer; this branch
                // navigates nowhere.
                navigationRequest.onError.accept(CommandError.genericError())
            }

            1 -> {
                // Function0<*> accepts any Kotlin lambda with no arguments, and its return value
                // is discarded.
                val onComplete = payload as Function0<*>
                onComplete.invoke()
            }

            2 -> {
                val dialog = payload as BaseConversationDetailFragment

                // The mute state only chooses the log message; updateTitle runs in both cases.
                if (dialog.conversation.isMuted) {
                    Timber.d("Conversation ${dialog.conversation.id} is muted...")
                } else {
                    Timber.d("Conversation ${dialog.conversation.id} is not muted...")
                }

                dialog.updateTitle()
            }

            3 -> {
                val promoCard = payload as PromoCardComponent
                with(promoCard) {
                    // The spinner is shown before the request starts; promoCard is handed both to
                    // a SwitchedCallback of kind 4 and to a SwitchConsumer2 of kind 3, and the
                    // latter is the CommandError consumer.
                    binding.leftButton.showSpinner()
                    model.solmeBex.showSpaceAbout(SwitchedCallback(promoCard, 4), (SwitchConsumer2(promoCard, 3) as MNConsumer<CommandError>))
                }
            }

            4 -> {
                (payload as TableOfContentsDriver).checkingContentFromDb = false
            }

            5 -> (payload as NavigationDrawerViewModel).refresh()

            // Marks the poll model idle, then closes the loading dialog through LoadingDialog
            // itself rather than through this poll.
            6 -> with(payload as PollComposite<*, *, *>) {
                (pollComponent.model as PollModel<*>).markIdle()
                LoadingDialog.close()
            }

            7 -> (payload as NetworkJoinSignUpFragmentModel).strategy.clearNavigationHistory()

            8 -> (payload as GoogleAuthFragmentModel).performPostSocialAuth()

            9 -> (payload as MembershipStatusFragmentModel).refreshStatus()

            // Only logs and marks the button model idle; no purchase flow starts in this branch.
            10 -> {
                val model = payload as NavigationButtonModel
                Timber.d("Launching Purchases...")
                model.markIdle()
            }

            11 -> {
                // view.model is cast to BaseComponentModel three times, and each cast throws if
                // the model is of another type.
                val view = payload as BaseComponent<*, *>
                (view.model as BaseComponentModel<*>).toggleHidden(true)
                (view.model as BaseComponentModel<*>).stopAnimation(false)
                (view.model as BaseComponentModel<*>).markAnimationStopped()
            }

            else -> {
                val item = payload as PostCard
                val runAction = SwitchedAction(item, 10)
                val itemModel = (item as EventCard).event
                // A recurring event opens a dialog that gets the arguments 5 and true, runAction
                // (SwitchedAction kind 10) and an ActionRunnable of kind 11 on the same item; a
                // single event runs the kind 10 action directly.
                if (itemModel.isRecurring) {
                    DialogUtil.showSingleVsAllInstanceDialog(
                            5,
                            true,
                            runAction,
                            ActionRunnable(item, 11)
                    )
                } else {
                    runAction.run()
                }
            }
        }
    }

    /**
     * Every kind, unknown ones included, takes the same path to ActionDispatcher.execute, so kind
     * only matters inside runThrows.
     */
    override fun run() {
        when (kind) {
            0 -> ActionDispatcher.execute(this)
            1 -> ActionDispatcher.execute(this)
            2 -> ActionDispatcher.execute(this)
            3 -> ActionDispatcher.execute(this)
            4 -> ActionDispatcher.execute(this)
            5 -> ActionDispatcher.execute(this)
            6 -> ActionDispatcher.execute(this)
            7 -> ActionDispatcher.execute(this)
            8 -> ActionDispatcher.execute(this)
            9 -> ActionDispatcher.execute(this)
            10 -> ActionDispatcher.execute(this)
            11 -> ActionDispatcher.execute(this)
            else -> ActionDispatcher.execute(this)
        }
    }
}
