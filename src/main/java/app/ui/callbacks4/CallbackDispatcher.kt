/*
 * One serializable consumer for seven unrelated results, where kind fixes how target and argument
 * are cast and what the consumed value p must be. Kind 0 opens the current course lesson from a
 * contents button, kind 1 finishes a page of RSVP members, kind 2 undoes a failed cheer, kind 3
 * forwards a collection page, kind 4 acts on an onboarding result intent, kind 5 handles a failed
 * bundle purchase, and any other kind applies a resubscribed plan to settings. A mismatched kind,
 * target or argument throws ClassCastException when the consumer runs.
 */
package app.ui.callbacks4


import com.syrino.android.R
import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.PostPromptType
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleTinyData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.CourseHelper
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.onboarding.models.OnboardingNavigator
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.utils.DialogUtil
import app.callbacks3.AnimationTypes
import app.callbacks3.DeferredActionRunner as ComponentSuccessHandler
import app.actions3.DeferredAction
import app.actions3.TaggedConsumer as LinkResultHandler
import app.carousel.tasks.ScrollRunnable
import java.io.Serializable
import kotlin.jvm.internal.Ref
import timber.log.Timber

class CallbackDispatcher(
    val target: Any,
    val argument: Any,
    val kind: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(p: Any?) {
        when (kind) {
            0 -> {
                // The shared boolean reference gates clicks: while its element is false, the
                // button press is ignored entirely.
                val componentClickable: Ref.BooleanRef = target as Ref.BooleanRef
                val driver: TableOfContentsDriver = argument as TableOfContentsDriver

                with(TableOfContentsDriver.Companion) {
                    val component: ProgressButtonComponent = p as ProgressButtonComponent
                    if (!componentClickable.element) return
                    // A locked lesson is not opened: as its row in the contents, it tells when it unlocks.
                    if (driver.course.isLocked(driver.course.currentPostId)) {
                        CourseHelper.handleCourseworkNavigation(driver.spaceId, driver.course.currentPostId, PostPromptType.COURSE_LESSON)
                        return
                    }
                    // The button is marked busy before either navigation path starts, and both
                    // paths receive handlers built around the same component.
                    component.model.markBusy()
                    val link = driver.course.currentPostLink
                    // An http link opens in the web UI of the driver's space, titled with its
                    // group management title; any other link goes to the deep link manager.
                    if (UrlUtil.isHttpLink(link)) WebUiNavigator.inSpace(driver.solmeBex).custom(driver.solmeBex.groupManagementTitle, link).show(
                        ComponentSuccessHandler(component, 3),
                        DeferredAction(component, 2)
                    )
                    else DeepLinkManager.handleLink(link, true, LinkResultHandler(component, 2))
                }
            }

            1 -> {
                val fragment: RsvpMembersList = target as RsvpMembersList
                val onSuccess: MNConsumer<Any> = argument as MNConsumer<Any>

                with(RsvpMembersList.Companion) {
                    val model: List<Any> = p as List<Any>
                    // An empty page, such as a returned list of 0 items, sets hasMorePages to
                    // false; a list with any item sets it to true.
                    fragment.hasMorePages = !model.isEmpty()
                    // The instance flag is cleared before the header is redrawn, and the page is
                    // then handed on to onSuccess.
                    fragment.instanceChanged = false
                    fragment.updateHeader()
                    MNCallback.safeInvoke(onSuccess, model)
                }
            }

            2 -> {
                val postCard: PostCard = target as PostCard
                val onComplete: MNAction = argument as MNAction

                with(PostCard.Companion) {
                    val e: CommandError = p as CommandError
                    Timber.w("Cheer Failed: ${e.message}")
                    // The error message is only logged; the user's cheer is reset to false locally
                    // before onComplete runs.
                    postCard.setCurrentUserCheer(false)
                    MNCallback.safeInvoke(onComplete)
                }
            }

            3 -> {
                val pager: SolmeBexCollectionFragment.CollectionPager = target as SolmeBexCollectionFragment.CollectionPager
                val onLoaded: MNConsumer<Any> = argument as MNConsumer<Any>

                // Both casts are unchecked, so the loaded value must be a ListData of search
                // results and the consumer must accept Int.
                pager.onPageLoaded(onLoaded as MNConsumer<Int>, p as ListData<SearchResultData>)
            }

            4 -> {
                val onboardingNavigator: OnboardingNavigator = target as OnboardingNavigator
                val onResult: MNConsumer<Any> = argument as MNConsumer<Any>

                with(OnboardingNavigator.Companion) {
                    val intent: Intent = p as Intent
                    // The extras are checked in order and only the first true one acts, so an
                    // intent with both choose_plan_success and sign_out_user only moves the
                    // current strategy forward. Missing extras count as false, so an intent with
                    // none of them reports true to onResult.
                    if (intent.getBooleanExtra("Key::choose_plan_success", false)) onboardingNavigator.currentStrategy.goForward()
                    else if (intent.getBooleanExtra("Key::alternate_user", false)) {
                        // onResult receives true before the sign-in strategy begins.
                        onResult.accept(true)
                        onboardingNavigator.beginStrategy(OnboardingStrategy.SIGN_IN)
                    } else if (intent.getBooleanExtra("Key::sign_out_user", false)) App.signOut(
                        FragmentNavigator.subscriptionHandler,
                        (onResult as MNConsumer<Boolean>)
                    )
                    else onResult.accept(true)
                }
            }

            5 -> {
                val fragment: PaymentConfirmFragment = target as PaymentConfirmFragment
                val bundle: BundleTinyData = argument as BundleData

                with(PaymentConfirmFragment.Companion) {
                    val e: CommandError = p as CommandError
                    // Status 410 shows an info dialog naming the bundle instead of the raw error.
                    if (e.isStatus(410)) {
                        // Both branches end the price breakdown's busy state and make the card
                        // form editable again; priceBreakdownDriver must not be null here.
                        fragment.priceBreakdownDriver!!.toggleBusy(false)
                        fragment.paymentSelector.setCardFormReadOnly(false)
                        DialogUtil.showInfo(
                            MNString.fromStringRes(
                                R.string.plan_no_longer_available_template,
                                bundle.name
                            ), MNString.EMPTY, AnimationTypes.DEFAULT
                        )
                    } else {
                        Timber.w("Could not purchase the bundle: %s", e.message)
                        fragment.priceBreakdownDriver!!.toggleBusy(false)
                        fragment.paymentSelector.setCardFormReadOnly(false)
                        DialogUtil.showError(e)
                    }
                }
            }

            else -> {
                val fragment: SettingsPlanFragment = target as SettingsPlanFragment
                val buttonModel: LegacyButtonModel = argument as LegacyButtonModel

                with(SettingsPlanFragment.Companion) {
                    // The new bundle is stored first because the toast reads its name.
                    fragment.bundle = p as PurchasedBundleData
                    // The button leaves its busy state once the resubscription result arrives.
                    buttonModel.markIdle()
                    ToastUtil.showDefault(
                        ContextResolver.resString(fragment, R.string.resubscribed_template, fragment.bundle.name)
                    )
                    // The body is rebuilt in this order: clear it, set it up again, post the kind
                    // 2 scroll runnable, then render and populate.
                    fragment.clearBodyComponents()
                    fragment.onSetupComponents()
                    fragment.post(ScrollRunnable(fragment, 2))
                    fragment.renderAndPopulate()
                }
            }
        }
    }
}
