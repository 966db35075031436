/*
 * Routes one asynchronous result to one of fifteen handlers, picked by an integer tag fixed at
 * construction. Each handler casts the two captured values to its own types. Tags 0 to 13 each
 * have a handler, and every other value, negatives included, falls to the welcome-checklist
 * refresh. Most handlers first write the result into the captured object and then hand a value to
 * a captured callback, so the callback sees state that is already updated. If the tag, the
 * captured values and the result type do not match, the mismatch shows up as a ClassCastException
 * when acceptThrows runs, not at construction.
 */
package app.callbacks3


import com.syrino.android.R
import com.syrino.android.extensions.setAll
import timber.log.Timber
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.features.NetworkFeedImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.ZoomHandler
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.component.ConversationListItemModel
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.onboarding.models.MembershipStatus
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.settings.fragments.billing.UpdateAddressFragment
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * Implements Serializable, so serializing an instance also needs the values held in first and
 * second to be serializable.
 */
public class MultiplexedConsumer : MNConsumer<Any?>, Serializable {
    // The tag selects which captured pair of values this consumer works with.
    @Throws(Exception::class)
    override fun acceptThrows(`object`: Any?) {
        when (this.tag) {
            // On a successful config it sets app state 2, then starts FCM, Zoom, impression
            // tracking and the session on the primary network, in that order. The session state is
            // read only after AppSession.initialize has run.
            0 -> {
                val config = this.first as SubscriptionHandler
                val callback = this.second as MNConsumer<Boolean>
                val configResult = `object` as AppConfigResult
                if (configResult.isSuccess) {
                    App.setState(2)
                    Timber.d("Initializing FCM Token...")
                    com.syrino.android.contexts.MBApplication.getMainActivity().initializeFCM()
                    Timber.d("Initializing Zoom")
                    ZoomHandler.initialize(com.syrino.android.contexts.MBApplication.getMainActivity())
                    Timber.d("Initializing Impression Tracker...")
                    ImpressionsTracker.getInstance().resume()
                    Timber.d("Initializing App Session...")
                    AppSession.initialize(AppConfig.getPrimaryNetwork())
                    // In state 1 the callback is handed to an ActionConsumer with tag 0, which
                    // receives the restored session result. State 2 reports true and starts
                    // terminal failure. Any other state reports false at once.
                    when (AppSession.getCurrentState()) {
                        1 -> {
                            Timber.d("Restoring Session...")
                            AppSession.restore(config, (ActionConsumer(callback, config, 0) as MNConsumer<AppSessionResult>))
                            return
                        }
                        2 -> {
                            Timber.e("Session Refreshed Failed: Application Authorization Rejected!")
                            // The callback gets true before beginTerminalFailure is called, so it
                            // runs ahead of the failure flow.
                            callback.accept(true)
                            App.beginTerminalFailure()
                            return
                        }
                        else -> {
                            callback.accept(false)
                            return
                        }
                    }
                } else {
                    Timber.e(("Boot Sequence Failure. Configuration Error Code: " + configResult.errorCode))
                    // Every configuration failure reports true to the callback first. The error
                    // code then picks the flow: 2 goes to connection lost, 10 goes to upgrade
                    // required with the boot message, and anything else records originalError to
                    // Crashlytics and ends in terminal failure.
                    callback.accept(true)
                    when (configResult.errorCode) {
                        2 -> {
                            App.beginConnectionLost()
                            return
                        }
                        10 -> {
                            App.beginUpgradeRequired(AppConfig.getBootMessage())
                            return
                        }
                        else -> {
                            FirebaseCrashlytics.getInstance().recordException(configResult.originalError)
                            App.beginTerminalFailure()
                            return
                        }
                    }
                }
            }
            // Replaces remoteTopFeedIds with the ids of the leading cards, up to the configured
            // cap. With 30 cards and a cap of 10 it holds the first 10 ids; with fewer cards than
            // the cap it holds them all. The callback still gets the full list.
            1 -> {
                val networkFeedImpl = this.first as NetworkFeedImpl
                val callback = this.second as MNConsumer<List<FeedCard>>
                val feedCards = (`object` as List<FeedCard>)
                val lastSeenFeedIds = networkFeedImpl.remoteTopFeedIds
                lastSeenFeedIds.setAll(feedCards.take(AppConfig.getLastSeenFeedIdsCap())
                    .map({card->card.id
                    }))
                callback.accept(feedCards)
                return
            }
            2 -> {
                val command = this.first as Command<*>
                val callback = this.second as MNConsumer<CommandError>
                // The command is marked inactive and its disposable is dropped before the error
                // callback runs, so the callback sees a finished command.
                command.active = false
                command.disposable=(null)
                callback.accept(`object` as CommandError)
                return
            }
            3 -> {
                val currentUser = this.first as User
                val callback = this.second as MNConsumer<ListData<*>>
                val jobListData = `object` as ListData<*>
                // The user's jobs are overwritten with the loaded items, even an empty list,
                // before the list goes to the callback.
                currentUser.jobs = jobListData.items as List<Nothing>
                callback.accept(jobListData)
                return
            }
            4 -> {
                val fragment = this.first as ConversationListFragment
                // The selection uses the captured model and is skipped when that model is null. It
                // runs in the fragment's lifecycleScope, so it is cancelled if the fragment's
                // lifecycle is destroyed first.
                val conversationModel = this.second as ConversationListItemModel?
                val itemModel = `object` as ConversationListItemModel
                fragment.lifecycleScope.launch {
                    conversationModel?.let { fragment.onConversationSelected(it) }
                }
                return
            }
            5 -> {
                val component = this.first as EventInfoComposite
                val callback = this.second as MNAction
                val passData = `object` as EventPassData
                // Builds an action component from the captured callback and runs its action at
                // once.
                val component2 = component.createActionWithTitle(callback)
                component2.action.run()
                return
            }
            6 -> {
                val feedInstance = this.first as FeedInstance
                val callback = this.second as MNConsumer<Int>
                val feedCards = (`object` as List<FeedCard>)
                // Hands the instance, the callback and the loaded cards to
                // FeedInstance.onFeedPageLoaded.
                FeedInstance.onFeedPageLoaded(feedInstance,callback,feedCards)
                return
            }
            7 -> {
                val pagerAdapter = this.first as SolmeBexFragment.FeaturePagerAdapter
                val solmeBexFragment = this.second as SolmeBexFragment
                val postCard = `object` as PostCard
                pagerAdapter.eventPageFragment = PostDetailFragment.createForEventPage(postCard)
                // Only the pager item at the position of the event page feature in the primary
                // space's feature list is refreshed.
                pagerAdapter.notifyItemChanged(solmeBexFragment.primarySpaceContext.features.indexOf(solmeBexFragment.primarySpaceContext.eventPageFeature))
                return
            }
            8 -> {
                val status = this.first as MembershipStatus
                val callback = this.second as MNConsumer<Any?>
                val accessStatusData = `object` as RequestAccessStatusData
                Timber.d("Recomputing Problem...")
                // The new access status is stored before recomputeProblem runs, because the
                // callback receives the recomputed problem.
                status.requestAccessStatus = accessStatusData
                status.recomputeProblem()
                callback.accept(status.problem)
                return
            }
            9 -> {
                val fragment = this.first as PaymentConfirmFragment
                val callback = this.second as MNAction
                val listData = `object` as ListData<*>
                fragment.billingCountries=(listData.items as List<BillingCountryData>)
                // Keeps all billing countries, then presets the address country to the first one
                // flagged current. If none is flagged, the address country stays as it was. The
                // callback runs in both cases.
                val currentBilling = (listData.items as List<BillingCountryData>).find({it.isCurrent})
                if (currentBilling != null) {
                    fragment.billingAddress.country=(currentBilling)
                }
                callback.run()
                return
            }
            10 -> {
                val fragment = this.first as SearchLocationFragment
                val query = this.second as String?
                val response = `object` as ListData<*>
                // Results apply only if the search text still equals the query this request was
                // made for. A late reply to an older query is dropped and leaves requesting
                // unchanged.
                if (fragment.mEditText.trimmedText == query) {
                    if (!HackUtil.isNullOrEmpty(response.items)) {
                        // A page of 100 or more items means more may follow: 100 items sets
                        // hasMore, 40 clears it. The else branch also clears it when
                        // HackUtil.isNullOrEmpty reports the items as null or empty.
                        fragment.hasMore = response.items.size >= 100
                        // Items are appended to the existing results, so successive pages
                        // accumulate.
                        fragment.results.addAll(response.items as List<Nothing>)
                    } else {
                        fragment.hasMore = false
                    }
                    fragment.adapter.notifyDataSetChanged()
                    fragment.requesting = false
                    fragment.updateEmptyState()
                    return
                }
                return
            }
            11 -> {
                val fragment = this.first as SettingsPurchasesListFragment
                val callback = this.second as MNConsumer<List<SettingsPurchase>>
                val subscriptionListData = `object` as ListData<*>
                // More items exist when totalCountAfter is above zero. Each subscription is
                // wrapped in a SettingsPurchase for the callback.
                fragment.hasMoreItems=subscriptionListData.totalCountAfter > 0
                callback.accept((subscriptionListData.items as List<SubscriptionData>).map({subscription->SettingsPurchase(subscription)}))
                return
            }
            12 -> {
                val model = this.first as ButtonGutterModel
                val fragment = this.second as UpdateAddressFragment
                val customer = `object` as CustomerData
                // After the address is saved, the button leaves its busy state and a toast
                // confirms the save. The customer is then posted as the result for the fragment's
                // requestID, and only after that is the screen popped.
                model.markIdle()
                ToastUtil.showDefault(R.string.billing_address_updated_successfully)
                MBFragment.postResult(fragment.requestID, customer)
                FragmentNavigator.handleBackPressed()
                return
            }
            13 -> {
                val listComposite = this.first as WalletsListComposite
                val listItem = this.second as WalletListItemModel
                val itemModel = `object` as WalletListItemModel
                // Handles the click with the captured item and its wallet.
                listComposite.onItemClickedHandler(listItem,listItem.wallet)
                return
            }
            else -> {
                val component = this.first as RecyclerComponent
                val fragment = this.second as WelcomeChecklistFragment
                val model = `object` as RecyclerModel
                // Turns the refresh indicator on only if it is not already on. It is turned off in
                // both lambdas passed to forceRefresh, whichever one the adapter calls.
                if (!component.isRecyclerRefreshing) {
                    component.toggleRecyclerRefreshing(true)
                }
                (fragment.legacyAdapter as LegacyComponentAdapter<*>).forceRefresh(
                    { component.toggleRecyclerRefreshing(false) },
                    { component.toggleRecyclerRefreshing(false) })
                return
            }
        }
    }

    /**
     * first and second are stored untyped; each tag branch above shows the types it expects.
     */
    public constructor(arg_first: Any?, arg_second: Any?, arg_tag: Int) : super() {
        this.first = arg_first
        this.second = arg_second
        this.tag = arg_tag
    }

    val first: Any?
    val second: Any?
    val tag: Int
}
