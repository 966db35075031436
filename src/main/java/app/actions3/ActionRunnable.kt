/*
 * Packs many deferred callbacks into one serializable MNAction. The constructor stores a subject
 * object and a branch number, and runThrows switches on the branch, casts the subject to the type
 * that case expects, and does that case's work on it. The subject's runtime type must match its
 * branch, or a ClassCastException is raised when the action runs, not when it is built. Any branch
 * number without its own case, including a negative one, falls into the last case, which treats
 * the subject as a DynamicComponentFragment. Java serialization of this action also needs the
 * stored subject to be serializable at runtime, because the field is typed Any.
 */
package app.actions3


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.SSOAuthDialog
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.social.google.GoogleAuthFragmentModel
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import com.syrino.android.ui.utils.ViewHelper
import java.io.Serializable

class ActionRunnable(@JvmField val subject: Any, @JvmField val branch: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (branch) {
            0 -> {
                val f = subject as NavigationBuilder<*>
                // successHandler is optional and may be absent. The spinner is closed after the
                // handler, and only when the builder enabled it.
                f.successHandler?.run()
                if (f.isSpinnerEnabled) {
                    LoadingDialog.close()
                }
            }
            1 -> {
                val f = subject as NavigationCommand
                // Reports a generic CommandError to the command's error consumer instead of
                // throwing, so whoever waits on onError is told the command failed.
                f.onError.accept(CommandError.genericError())
            }
            2 -> {
                val f = subject as BaseConversationDetailFragment
                // Logs the archived conversation's id, then pops the current screen through the
                // navigator.
                Timber.d("Conversation " + f.conversation.id + " Archived...")
                FragmentNavigator.handleBackPressed()
            }
            3 -> {
                val f = subject as NotifyAllDialog
                // The dismiss consumer gets true before the dialog closes. getDialog can return
                // null, and then only the notification happens.
                f.onDismiss.accept(true)
                f.getDialog()?.dismiss()
            }
            4 -> {
                val f = subject as PromoCardComponent
                // A tap while the model is busy does nothing, so a flow already running is not
                // started a second time.
                if (!f.model.isBusy) {
                    // Every outcome of the join flow ends with this callback
                    val onFinished = MNAction { f.model.markIdle() }
                    // Three paths. A non-member of a non-public space goes to the paid or invite
                    // handling. A member navigates straight in. Anything else joins first.
                    // Example: isMember=false and isPublic=true reaches the final else and joins.
                    if (!f.model.solmeBex.isMember && !f.model.solmeBex.isPublic) {
                        if (f.model.solmeBex.isPaid) {
                            // When digital plans can't be purchased and the suggested plan is
                            // paid, the about sheet is shown with false. Its first two callbacks
                            // only finish, and the third navigates into the space.
                            if (!Network.intermediate(true).canPurchaseDigitalPlans() &&
                                f.model.solmeBex.suggestedPlan.isPaid) {
                                f.model.solmeBex.showSpaceAbout(
                                    { onFinished.run() },
                                    { onFinished.run() },
                                    { _ -> f.navigateToSpace(onFinished) },
                                    false)
                            } else if (f.model.solmeBex.isSuggestedPlanBundleTypeMultiple) {
                                // A suggested plan whose bundle type is multiple gets the same
                                // about sheet, which differs from the previous case only by
                                // passing true.
                                f.model.solmeBex.showSpaceAbout(
                                    { onFinished.run() },
                                    { onFinished.run() },
                                    { _ -> f.navigateToSpace(onFinished) },
                                    true)
                            } else {
                                // Otherwise the single suggested bundle is fetched. On success the
                                // card is re-rendered before finishing, and on failure it just
                                // finishes.
                                NetworkPresenter.getBundle(
                                    f,
                                    f.model.solmeBex.suggestedPlan.bundleId,
                                    { _ ->
                                        f.renderAndPopulate()
                                        // Re-rendering comes before onFinished, so the card is
                                        // repopulated before the model is marked idle.
                                        onFinished.run()
                                    },
                                    { onFinished.run() })
                            }
                        } else {
                            // A space that is neither public nor paid sends an invite request.
                            // Success re-renders the card, then finishes, and failure only
                            // finishes.
                            NetworkPresenter.requestInviteForSpace(
                                f,
                                f.model.solmeBex.id,
                                { _ ->
                                    f.renderAndPopulate()
                                    onFinished.run()
                                },
                                { onFinished.run() })
                        }
                    } else if (f.model.solmeBex.isMember) {
                        // Members skip any request, and onFinished is handed to navigateToSpace.
                        f.navigateToSpace(onFinished)
                    } else {
                        // If the join succeeds, it goes on to navigation, carrying onFinished
                        // along. If it fails, onFinished runs at once.
                        val navigateAfterJoin = MNAction { f.navigateToSpace(onFinished) }
                        f.model.solmeBex.join(
                            f,
                            { navigateAfterJoin.run() },
                            { onFinished.run() })
                    }
                }
            }
            5 -> {
                val f = subject as NavigationDrawerViewModel
                f.refresh()
            }
            6 -> {
                val f = subject as VideoDialog
                f.dismiss()
            }
            7 -> SSOAuthDialog.callSuperDismiss(subject as SSOAuthDialog)
            8 -> {
                val f = subject as NetworkJoinSignUpFragmentModel
                f.strategy.clearNavigationHistory()
            }
            9 -> {
                val f = subject as GoogleAuthFragmentModel
                // Clears the pending-authorization flag before stepping the onboarding strategy
                // back.
                f.authorizationPending = false
                f.strategy.goBack()
            }
            10 -> {
                val f = subject as MembershipStatusFragmentModel
                // Starts the payment recovery onboarding strategy from the membership status
                // screen.
                f.beginStrategy(OnboardingStrategy.PAYMENT_RECOVERY)
            }
            11 -> {
                val f = subject as LegacyButtonComponent
                f.model.markIdle()
            }
            12 -> {
                val f = subject as SearchSegmentFragment
                // Closes the spinner and clears the saving flag before navigating back.
                LoadingDialog.close()
                f.saving = false
                FragmentNavigator.handleBackPressed()
            }
            13 -> {
                val f = subject as SettingsPlanFragment
                // Rebuilds the plan screen's components, closes the spinner, then shows the
                // subscription-active toast.
                f.onSetupComponents()
                LoadingDialog.close()
                ToastUtil.showDefault(R.string.subscription_now_active)
            }
            14 -> {
                val f = subject as LegacyEditComponent
                // Returns without doing anything while the model's events are suspended or the
                // model is disabled. Otherwise the component takes focus and its click listener is
                // invoked with false.
                if (f.model.areEventsSuspended() || !f.model.isEnabled) {
                    return
                }
                f.requestFocus()
                f.invokeClickListener(false)
            }
            15 -> {
                val f = subject as BaseComponent<*, *>
                // Stops the animation with false, then records on the model that it has stopped.
                f.model.stopAnimation(false)
                f.model.markAnimationStopped()
            }
            16 -> {
                // In this case the subject is a String. It is wrapped by
                // AssetData.createForDownload and handed to AssetHandler's background download.
                val f = subject as String
                AssetHandler.downloadFileInBackground(AssetData.createForDownload(f))
            }
            else -> {
                // Passes getBottomWithMargin of the scroll container as the only non-null margin
                // argument for the pinned footer. It then requests a layout on mView so the new
                // margin is measured.
                val f = subject as DynamicComponentFragment
                ViewHelper.alterMargins(
                    f.mPinnedFooter,
                    null,
                    null,
                    ViewHelper.getBottomWithMargin(f.mScrollContainer),
                    null)
                f.mView.requestLayout()
            }
        }
    }
}
