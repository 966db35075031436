/*
 * Runs one of nine callback bodies chosen by caseIndex, casting the two captured values and the
 * delivered value t to the types that branch expects. The case is fixed at construction, so a
 * caseIndex paired with captured objects of other types fails with ClassCastException only when
 * the consumer is invoked. The branches change state held by the captured objects, such as the
 * tracker's id set, the fragment's paging flag and the wallet model's busy state.
 */
package app.callbacks8


import com.syrino.android.app.network.CommandError
import android.content.Intent
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.Person
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.screens.InternalWalletConfirmationFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.consumers2.ComponentActionRunnable
import app.consumers3.SavedPostsConsumer2
import app.payments.WalletPurchaseCallback
import java.io.Serializable

class LambdaConsumer(
    val arg1: Any?,
    val arg2: Any?,
    val caseIndex: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(t: Any) {
        when(caseIndex) {
            0 -> {
                val tracker = arg1 as ImpressionsTracker
                // Case 0 ignores t and removes each id in the captured list from the tracker's
                // trackedIds.
                for (id in arg2 as ArrayList<Long>) {
                    tracker.trackedIds.remove(id)
                }
            }
            1 -> {
                val deepLinkContext = arg2 as DeepLinkContext
                // The share card is launched before signalSuccess, so the deep link is marked
                // successful only after the launch call returns without throwing.
                AppUtil.launchShareCard((arg1 as SubscriptionHandler).viewContext, (t as ReferralLinkData).referralLink)
                deepLinkContext.signalSuccess()
            }
            2 -> {
                Person.onReferredMembersFetched(arg1 as Person, arg2 as MNAction, t as ListData<Person>)
            }
            // Cases 3 and 6 never read t, so the delivered value only triggers the call.
            3 -> (arg1 as DiscoveryCardAdapter.BundleViewHolder).onCardClickListener(arg2 as BundleThinData)
            4 -> (arg1 as GlobalCreationFragmentModel.SearchResults).appendTags(
                arg2 as MNConsumer<Int>,
                t as ListData<TagData>
            )
            5 -> {
                val component = arg2 as PromoCardComponent
                val intent = t as Intent
                (arg1 as MNAction).run()
                component.onPlanInfoDismissed(intent)
            }
            6 -> {
                val composite = arg1 as ArticleComposite
                // The runnable is built from the card model, this same composite and case 1, and
                // is passed in with progress set to true.
                composite.setLessonProgress(true, ComponentActionRunnable(arg2 as ActionCardModel, composite, 1))
            }
            7 -> {
                val fragment = arg1 as SettingsNotificationsListFragment
                val onSuccess = arg2 as MNConsumer<Any>
                val data = t as ListData<*>
                // The paging flag is set before the callback, so onSuccess already sees whether
                // more pages remain; the items are copied into a new ArrayList before they are
                // passed on.
                fragment.hasMorePages = data.hasMoreItems()
                MNCallback.safeInvoke(onSuccess, ArrayList(data.items))
            }
            else -> {
                // Every caseIndex other than 0 through 7, negatives included, lands in this wallet
                // purchase branch.
                val model = arg1 as ConfirmWalletModel
                val fragment = arg2 as InternalWalletConfirmationFragment
                val action = t as MNAction
                // The funnel event is sent before the purchase starts, so it is recorded whatever
                // the purchase's outcome.
                Analytics.sendEvent(
                    "submitted member_funnel",
                    "submit",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal"
                )
                // The model is marked busy before the request. WalletPurchaseCallback receives the
                // action, model and fragment for the result, and SavedPostsConsumer2 with case 2
                // receives the action for errors.
                model.markBusy()
                PaymentController.buyBundle(
                    fragment,
                    model.bundle,
                    model.plan.id,
                    null,
                    model.wallet,
                    WalletPurchaseCallback(action, model, fragment),
                    (SavedPostsConsumer2(action, 2) as MNConsumer<CommandError>)
                )
            }
        }
    }
}
