/*
 * Routes one callback result to one of many screens or components, chosen by the integer routeId
 * fixed at construction. Each route casts target to the owner type it expects and data to its
 * payload type, so routeId, target and data must match or the cast throws. Most routes take a
 * CommandError and reset busy or refreshing UI before reporting it. Other routes store loaded data
 * and re-render. Route 15 builds the whole plan settings screen from a purchased bundle. The class
 * implements Serializable while target is a plain field, so serialization succeeds only when
 * target is serializable too.
 */
package app.callbacks5


import com.syrino.android.R
import com.syrino.android.extensions.iff
import android.os.Bundle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.builders.TagNavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.SubscriptionStatus
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.course.CourseHelper
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.screens.ShareLocationFragmentModel
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.features.profile.screens.CoverPhotoDialog
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.web3.components.WalletListItemComposite
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import actions.ErrorCallbacks
import app.callbacks8.EventConsumer as FreePlanActions
import attachments.AttachmentCallback
import app.callbacks8.EventConsumer as ButtonActions
import app.consumers2.DispatchConsumer as PlanClick
import actions2.CardUiSwitchAction as AttachCallback
import app.ui.callbacks3.CaseConsumer as ArticleConsumer
import app.activityresult.ActionLambda as CourseworkCallback
import onboarding.callbacks.DismissDispatcher as DismissListener
import support.SupportAction as SupportHandler
import app.callbacks8.EventConsumer as ButtonListeners
import app.consumers3.DispatchConsumer as FragmentAction
import app.bindings.BranchedResponseConsumer as PlanAction
import support.SupportAction
import app.dispatch.SwitchRunnable as ViewTask
import timber.log.Timber
import java.io.Serializable
import java.net.URISyntaxException

/**
 * target is the owner whose method each route calls and routeId picks the route. Nothing checks
 * the range of routeId: any value without its own branch, negative ones included, falls to the
 * else branch.
 */
class RoutingConsumer(@JvmField val target: Any, @JvmField val routeId: Int) : MNConsumer<Any>, Serializable {

    /**
     * data may be null, but only route 0 accepts null. Every other route casts data to a non-null
     * type, and that cast fails on null.
     */
    @Throws(URISyntaxException::class)
    override fun acceptThrows(data: Any?) {
        when (routeId) {
            // A missing bundle or missing key yields false, so a null data value ends as
            // rerenderTabs(false).
            0 -> (target as MainFragment).rerenderTabs((data as Bundle?)?.getBoolean("Key::update_view", false) ?: false)
            1 -> (target as TagNavigationBuilder).onFailure(data as CommandError)
            2 -> {
                val err = data as CommandError
                val inst = target as ConversationListFragment
                // The refresh indicator is switched off before the error is shown, so a failed
                // load does not leave the list stuck in its refreshing state.
                inst.recyclerComponent.toggleRecyclerRefreshing(false)
                DialogUtil.showError(err, ErrorCallbacks.SILENT)
            }
            3 -> {
                val err = data as CommandError
                val adapter = target as MentionMemberAdapter
                err.message
                // Hands the failure to the adapter, which owns its own fetch-failure handling.
                adapter.onFetchFail(err)
            }
            4 -> {
                // After this bare cast Kotlin smart-casts data to LocalFileInfo for the next line.
                // An empty file info is dropped and no upload starts.
                data as LocalFileInfo
                if (!data.isEmpty()) (target as ComposerBarComponent).uploadAttachment(data)
            }
            5 -> {
                val fragment = target as BugReporterFragment
                // The loading flag is cleared and the dialog closed before the projects are
                // stored. Rendering is then scheduled through fragment.post with ViewTask code 2,
                // rather than run inline.
                fragment.loadingProjects = false
                LoadingDialog.close()
                fragment.projects = data as JiraProjectListData
                fragment.post(ViewTask(fragment, 2))
            }
            6 -> {
                val article = target as ArticleComposite
                // The next-lesson control is marked busy before navigation starts. The callbacks
                // built here (CourseworkCallback code 4, ArticleConsumer code 2) receive the
                // outcome. The failure consumer gets an unchecked cast to
                // MNConsumer<CommandError>.
                article.nextLessonNavigation.model.markBusy()
                val courseId = article.spaceId
                val post = article.nextPost
                CourseHelper.handleCourseworkNavigation(
                    courseId,
                    post.id,
                    post.promptType,
                    CourseworkCallback(article, 4),
                    ArticleConsumer(article, 2) as MNConsumer<CommandError>
                )
            }
            7 -> {
                val fragment = target as PinnedFeedFragment
                // Opens the web settings page for this space and pin type. The title is filled
                // from a template with the space name.
                WebUiNavigator.inSpace(fragment.space)
                    .custom(
                        MNString.fromStringRes(R.string.settings_template, fragment.space.name),
                        WebUrls.pinnedTypeSettings(fragment.space, fragment.pinType)
                    )
                    .show()
            }
            8 -> {
                val fragment = target as PostFragment
                val model = fragment.composerComponent.model
                // Both the success and failure callbacks are bound to the same composer model that
                // performs the attach.
                model.attachAsset(fragment, AttachCallback(model, fragment, 1), (AttachmentCallback(model, 6) as MNConsumer<CommandError>), data as LocalFileInfo)
            }
            9 -> {
                val space = data as LiveSpace
                // The space is added to the current network's online list first. Its isActive flag
                // is then copied from the target LiveSpaceData.
                Network.current().onlineLiveSpaces.dynamicAdd(space)
                space.isActive = (target as LiveSpaceData).isActive
            }
            10 -> (target as GeneralMembersListFragment.RecyclerViewAdapter).onFetchFail(data as CommandError)
            11 -> {
                // A failed location update is only logged. Onboarding still moves on, so this
                // error never blocks the user.
                Timber.e("Update User Location Error: %s", (data as CommandError).message)
                (target as ShareLocationFragmentModel).goToNextScreen()
            }
            // The incoming string becomes the address model's state.
            12 -> (target as BillingAddressComposite).addressModel.setState(data as String)
            13 -> {
                val fragment = target as ProfileEditFragment
                Timber.d("Launching Cover Photo Editor...")
                val dialog = CoverPhotoDialog()
                // The dismiss listener (code 1, bound to the fragment) is registered before the
                // dialog is shown.
                dialog.addOnDismissListener(DismissListener(fragment, 1))
                FragmentNavigator.showDialog(dialog)
            }
            14 -> {
                val fragment = target as ProfileFragment
                // Passes 31 when the person's location was not guessed and 3 when it was.
                fragment.showProfileEdit(if (!fragment.person.isLocationGuessed) 31 else 3)
            }
            15 -> {
                val fragment = target as SettingsPlanFragment
                // The spinner is removed and the bundle stored before any row is built, because
                // every later step reads fragment.bundle.
                fragment.removeBodyComponent(fragment.spinnerPlaceholder)
                fragment.bundle = data as PurchasedBundleData
                val plan = fragment.bundle.plan
                fragment.setTitle(fragment.bundle.name)
                fragment.setPriceSummary(fragment.bundle)
                fragment.addPastDueSubscriptionDangerBoxIfNecessary(fragment, fragment.bundle)
                // Plan kinds are tested in order: subscription, token gated, one-time, free, and
                // the first match wins. If none matches, only the spacer is added before
                // rendering.
                if (plan.isSubscription()) {
                    Timber.d("Entering Subscription Plan Mode...")
                    fragment.addSection(R.string.plan_details)
                    fragment.addProvidesAccessInformation()
                    fragment.addLabeledText(
                        R.string.subscription_billing_cycle,
                        iff(fragment.bundle.pendingPlanIfAvailable.isYearly, R.string.annual, R.string.monthly)
                    )
                    fragment.addLabeledText(
                        R.string.start_date,
                        TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.startedAt)
                    )
                    // The next billing date is hidden only when the subscription cancels at period
                    // end and no plan is pending. For example, cancelAtPeriodEnd true with a
                    // pending plan still shows the date.
                    if (!fragment.bundle.subscription.cancelAtPeriodEnd || fragment.bundle.hasPendingPlan()) {
                        fragment.addLabeledText(
                            R.string.next_billing_date,
                            TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.currentPeriodEnd)
                        )
                    }
                    // The cost row is left out whenever isApplePayment() is true.
                    if (!fragment.bundle.isApplePayment()) {
                        fragment.addLabeledText(
                            R.string.subscription_cost,
                            fragment.bundle.pendingPlanIfAvailable.buildPriceAmountText().get(fragment)
                        )
                    }
                    // This is the exact opposite of the next-billing-date test above, so the two
                    // rows never appear together. This branch shows a fixed canceled status.
                    if (fragment.bundle.subscription.cancelAtPeriodEnd && !fragment.bundle.hasPendingPlan()) {
                        fragment.addLabeledText(
                            MNString.fromStringRes(R.string.status),
                            SubscriptionStatus.getDisplayString("canceled"),
                            fragment.statusToCode("canceled")
                        )
                        // Resubscribe and support buttons appear only when the bundle is not an
                        // isApplePayment() purchase and canResubscribe is set.
                        if (!fragment.bundle.isApplePayment() && fragment.bundle.canResubscribe) {
                            fragment.addText(
                                ContextResolver.getString(
                                    fragment,
                                    R.string.resubscribe_template,
                                    TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.currentPeriodEnd)
                                )
                            )
                            // The resubscribe button gets a 16dp top margin and the support button
                            // below it gets 8dp.
                            fragment.addSimpleButton(false, R.string.resubscribe, PlanAction(fragment, plan, 3) as MNConsumer<LegacyButtonModel>)
                                .withTopMarginRes(R.dimen.pixel_16dp)
                            fragment.addSimpleButton(false, R.string.contact_support, SupportAction.CONTACT as MNConsumer<LegacyButtonModel>)
                                .withTopMarginRes(R.dimen.pixel_8dp)
                        }
                    } else {
                        fragment.addLabeledText(
                            MNString.fromStringRes(R.string.status),
                            SubscriptionStatus.getDisplayString(fragment.bundle.subscription.status),
                            fragment.statusToCode(fragment.bundle.subscription.status)
                        )
                        if (!fragment.bundle.isApplePayment() && fragment.bundle.canResubscribe) {
                            // oppositePlan is worked out from the pending plan when there is one,
                            // otherwise from the current plan. A null result means no switch
                            // button is offered.
                            val oppositePlan = fragment.bundle.getOppositePlan(fragment.bundle.pendingPlanIfAvailable)
                            // The cancel button sits closer when a switch button is shown above it
                            val hasSwitchButton = if (oppositePlan != null &&
                                (fragment.bundle.subscription.isActiveOrTrialing() || fragment.bundle.subscription.isPastDue())
                            ) {
                                fragment.addSimpleButton(
                                    false,
                                    MNString.fromStringRes(R.string.switch_to_subscription_template, oppositePlan.intervalText).get(fragment),
                                    PlanClick(fragment, oppositePlan, 3) as MNConsumer<LegacyButtonModel>
                                )
                                true
                            } else {
                                false
                            }
                            // With a switch button above, the cancel button gets an 8dp top
                            // margin, otherwise 24dp.
                            fragment.addSimpleButton(false, R.string.cancel_subscription, FragmentAction(fragment, 16) as MNConsumer<LegacyButtonModel>)
                                .withTopMarginRes(iff(hasSwitchButton, R.dimen.pixel_8dp, R.dimen.pixel_24dp))
                        }
                        // When isApplePayment() is true, no cancel button is added above this one,
                        // so it takes the larger 24dp margin that a first button gets. Otherwise
                        // it gets 8dp.
                        fragment.addSimpleButton(false, R.string.contact_support, SupportHandler.CONTACT as MNConsumer<LegacyButtonModel>)
                            .withTopMarginRes(iff(fragment.bundle.isApplePayment(), R.dimen.pixel_24dp, R.dimen.pixel_8dp))
                    }
                    // Billing information and invoices are added for every subscription, whatever
                    // its status.
                    fragment.addBillingInformation()
                    fragment.addInvoices()
                } else if (plan.isTokenGated()) {
                    Timber.d("Entering Token Gate Mode...")
                    fragment.addSection(R.string.plan_details)
                    fragment.addProvidesAccessInformation()
                    fragment.addLabeledText(
                        R.string.start_date,
                        TimeKeeper.formatMonthDayYear(fragment.bundle.purchase.createdAt)
                    )
                    // The token row shows the price with its interval. The wallet row shows the
                    // purchase's short address.
                    fragment.addLabeledText(R.string.token, plan.buildPriceAmountWithIntervalText())
                    fragment.addLabeledText(R.string.web3_wallet, fragment.bundle.purchase.shortAddress)
                    // Token-gated plans always show an active status.
                    fragment.addLabeledText(
                        MNString.fromStringRes(R.string.status),
                        SubscriptionStatus.getDisplayString("active"),
                        fragment.statusToCode("active")
                    )
                    // ButtonListeners, ButtonActions and FreePlanActions are all aliases of the
                    // same EventConsumer, so the support buttons in the non-subscription branches
                    // share one CONTACT_SUPPORT handler.
                    fragment.addSimpleButton(false, R.string.contact_support, ButtonListeners.CONTACT_SUPPORT as MNConsumer<LegacyButtonModel>)
                } else if (plan.isOneTimePurchase()) {
                    Timber.d("Entering Purchased Plan Mode...")
                    fragment.addSection(R.string.plan_details)
                    fragment.addProvidesAccessInformation()
                    fragment.addLabeledText(
                        R.string.purchase_date,
                        TimeKeeper.formatMonthDayYear(fragment.bundle.purchase.createdAt)
                    )
                    if (!fragment.bundle.isApplePayment()) {
                        fragment.addLabeledText(R.string.purchase_cost, plan.buildPriceAmountText().get(fragment))
                    }
                    fragment.addLabeledText(
                        MNString.fromStringRes(R.string.status),
                        SubscriptionStatus.getDisplayString("paid"),
                        fragment.statusToCode("paid")
                    )
                    // The support button comes before the optional billing section here. Billing
                    // information is added only for isApplePayment() purchases.
                    fragment.addSimpleButton(false, R.string.contact_support, ButtonActions.CONTACT_SUPPORT as MNConsumer<LegacyButtonModel>)
                    if (fragment.bundle.isApplePayment()) {
                        fragment.addBillingInformation()
                    }
                    fragment.addInvoices()
                } else if (plan.isFree()) {
                    Timber.d("Entering Free Plan Mode...")
                    fragment.addSection(R.string.plan_details)
                    fragment.addProvidesAccessInformation()
                    // The free-plan date is read from the subscription's createdAt, not from the
                    // purchase record used by the other one-time branches.
                    fragment.addLabeledText(
                        R.string.purchase_date,
                        TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.createdAt)
                    )
                    fragment.addLabeledText(R.string.purchase_cost, R.string.free)
                    fragment.addLabeledText(
                        MNString.fromStringRes(R.string.status),
                        SubscriptionStatus.getDisplayString("paid"),
                        fragment.statusToCode("paid")
                    )
                    fragment.addSimpleButton(false, R.string.contact_support, FreePlanActions.CONTACT_SUPPORT as MNConsumer<LegacyButtonModel>)
                }
                // The spacer and the final render run after every branch, including the case where
                // no plan kind matched.
                fragment.addSpacer()
                fragment.renderAndPopulate()
            }
            // Route 16 ignores data and only triggers the wallet item's click.
            16 -> (target as WalletListItemComposite).click()
            17 -> {
                val err = data as CommandError
                (target as LegacyButtonModel).markIdle()
                DialogUtil.showError(err)
            }
            else -> {
                // Reached by every routeId not listed above. It needs a PersonThinData target and
                // a CommandError in data, and it logs only the member id.
                val member = target as PersonThinData
                data as CommandError
                Timber.e("Failed to unblock the member ${member.id}")
            }
        }
    }
}
