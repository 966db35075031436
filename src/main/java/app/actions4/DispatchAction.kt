/*
 * Bundles a target object and an integer kind into a serializable MNAction, so one class can stand
 * in for sixteen different deferred callbacks. run hands the action to ActionDispatcher.dispatch,
 * and runThrows does the work. runThrows switches on kind, casts target to the type that branch
 * expects and calls into it. Each kind is tied to one target type by the when branches, so a
 * caller must build each instance with a target of the matching type. Kinds 0 through 14 each have
 * their own branch, and every other value falls to the welcome-checklist dialog branch.
 */
package app.actions4



import timber.log.Timber
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import actions.ChatSettingsAction
import app.dispatch5.CaseAction
import app.dispatch6.ActionDispatcher
import app.handlers.ResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.utils.ZoomHandler
import com.syrino.android.data.models.User
import com.syrino.android.features.content.gifs.data.Gifs
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultComponent
import com.syrino.android.features.media.video.players.ExoPlayerProxy
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.features.settings.fragments.billing.UpdateCardFragment
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class DispatchAction : MNAction, Serializable {

    /**
     * The object the chosen branch works on. Each branch uses a plain as cast, so a target of the
     * wrong type throws ClassCastException.
     */
    val target: Any
    /**
     * Selects the branch in runThrows. For example, kind 5 expects an AvatarBarModel and calls
     * markDirty, while 15 or -1 both land in the else branch and expect a
     * WelcomeChecklistCompleteDialog.
     */
    val kind: Int

    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun runThrows() {
        when (kind) {
            0 -> ((target as SearchBarModel).also {
                Gifs.setSearchTerm(it.searchTerm)
            })
            1 -> ((target as LargeLocationPromptCard).also {
                it.completeSuggestedMembersModel.clear()
                ProfileEditFragment.create(31).show()
            })
            2 -> ((target as ActionBarComponent).also {
                // The dark loading dialog is shown before the delete request is issued. Failures
                // go to ResultConsumer.showLoadingError, which is cast to a CommandError consumer
                // to match the delete signature.
                LoadingDialog.showDark()
                it.model.postCardModel.delete(it, ChatSettingsAction.deleteAction,
                        (ResultConsumer.showLoadingError as MNConsumer<CommandError>))
            })
            3 -> ((target as ArticleComposite).also {
                it.nextLessonNavigation.model.markIdle()
            })
            4 -> ((target as EventInfoComposite).also {
                ZoomHandler.startCall(it.event.eventPass.externalEventId,
                        it.event.eventPass.externalEventPassword)
            })
            5 -> ((target as AvatarBarModel).also {
                it.markDirty()
            })
            6 -> ((target as CommentComponent).also {
                it.renderAndPopulate()
            })
            7 -> ((target as SpaceLinkAttachmentDefaultComponent).also {
                // A model-level click handler takes precedence. Only when none is set is the
                // attachment's URL opened directly.
                if (it.model.hasClickHandler()) {
                    it.model.signalClick()
                } else {
                    UrlUtil.handleUrl(it.model.spaceLinkAttachment.url)
                }
            })
            8 -> ((target as ExoPlayerProxy).also {
                // The player is stopped before the listener is asked to exit, so playback has
                // ended by the time the exit request is handled.
                Timber.d("Exit requested from spinner...")
                it.player.stop()
                it.mListener.onRequestExit()
            })
            9 -> ((target as BaseOnboardingFragmentModel).also {
                it.beginStrategy(OnboardingStrategy.MEMBERSHIP_STATUS)
            })
            10 -> ((target as ButtonModel).also {
                it.markIdle()
            })
            // Here target is itself the action to resume. The checks run in order, so a payment
            // authorization need beats an Apple past-due state, and billing info is the fallback.
            11 -> ((target as MNAction).also {
                when {
                    User.current().needsPaymentAuthorization() -> PaymentController.launchPurchases(
                            it
                    )
                    // For an Apple-billed past-due subscription, the manage page opens in the
                    // browser and the action runs at once instead of being passed to
                    // PaymentController.
                    User.current().isPastDueSubscriptionApple -> {
                        AppUtil.launchBrowser(
                                AppConfig.getSubscriptionAppleManageLink()
                        )
                        it.run()
                    }
                    else -> PaymentController.launchBillingInfo(it)
                }
            })
            12 -> ((target as PersonalLinksEditFragment).also {
                it.resetLinkItems()
            })
            13 -> ((target as SettingsBillingFragment).also {
                it.showFragment(UpdateCardFragment.createForNewCard(it.billingCountries))
            })
            14 -> ((target as WalletListItemModel).also {
                it.markIdle()
            })
            else -> ((target as WelcomeChecklistCompleteDialog).also {
                it.dismiss(CaseAction(it, 10))
            })
        }
    }

    /**
     * The branches are not run here; this action is passed to ActionDispatcher.dispatch, and the
     * work itself lives in runThrows.
     */
    override fun run() = ActionDispatcher.dispatch(this)
}
