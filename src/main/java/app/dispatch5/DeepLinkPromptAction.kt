/*
 * Dispatches on branch and casts target to whatever type that branch needs, so a target of the
 * wrong type for its branch fails with a ClassCastException at run time. Most branches make one
 * call on the target. Branch 7 hands sign-up callbacks to the privacy check, and branch 3
 * validates a post mention through a chain of wrapped consumers. The fallback treats target as a
 * consumer and passes it false.
 */
package app.dispatch5


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.ShareLocationFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.components.LegacyButtonModel
import app.callbacks3.CallbackConsumer
import app.consumers3.DispatchConsumer
import faces.ErrorConsumer
import timber.log.Timber
import java.io.Serializable

/** Runs one of several unrelated UI actions on [target], picked by [branch]. */
class DeepLinkPromptAction(@JvmField val target: Any, @JvmField val branch: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (branch) {
            0 -> {
                (target as DeepLinkContext).signalSuccess()
            }
            1 -> {
                (target as SmallIndividualPromptCard).promptSet.dynamicRemovePrompt(target)
            }
            6 -> {
                Timber.d("Updated User Location. Continuing Onboarding.")
                (target as ShareLocationFragmentModel).goForward()
            }
            8 -> {
                // This bare cast smart-casts target to ChecklistItemComponent for the next line,
                // where the component passes itself to updateProgress along with true.
                target as ChecklistItemComponent<*, *>
                (target.model as ChecklistItemModel<*>).item.updateProgress(target, true)
            }
            4 -> {
                // The new post draft is built for the fragment's primary space context.
                PostFragment.create(
                    DraftMiveRo.createForSpace((target as SolmeBexFragment).primarySpaceContext)
                ).show()
            }
            5 -> {
                (target as LiveBroadcastFragment).exitAction().run()
            }
            9 -> {
                (target as LegacyButtonModel).markIdle()
            }
            7 -> {
                // As the sign-up button: submit once privacy is accepted, else restore the button.
                Onboarding.checkStrictPrivacy(
                    StrictPrivacyCallback(target as SignUpFragmentModel, 5),
                    app.callbacks.wrappers.ActionRunnable(target, 8)
                )
            }
            3 -> {
                (target as PostFragment).apply {
                    // Inside apply, this is the PostFragment. The third argument wraps the
                    // fragment in a DispatchConsumer with 8 and then a CallbackConsumer with 9,
                    // and the fourth is the shared log-and-show error consumer.
                    draftPost.validateMention(
                        this, composerComponent.getMentionText(),
                        (CallbackConsumer(DispatchConsumer(this, 8) as MNConsumer<Any>, 9) as MNConsumer<Any?>),
                        (ErrorConsumer.LOG_AND_SHOW_ERROR as MNConsumer<CommandError>)
                    )
                }
            }
            2 -> {
                (target as EventInfoComposite).getModel().signalStateChanged()
                (target).onPopulateView()
            }
            else -> {
                (target as MNConsumer<Any?>).accept(false)
            }
        }
    }
}
