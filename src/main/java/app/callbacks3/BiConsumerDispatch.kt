/*
 * Routes a two-argument callback to one of three private routines according to kind, casting
 * target and both arguments to the types that routine expects. Kind 0 starts background fetches of
 * conversations and notifications, checks live events when the events flag is on, and then
 * prefetches the main feed with onSuccess wrapped in a MultiAction. Kind 1 passes a scroll
 * percentage to the FeedModel of a FeedComposite. Every other kind asks PaymentController for
 * customer data, and a DispatchConsumer2 built from the fragment and onSuccess handles the result.
 */
package app.callbacks3



import events.checkForLiveEvents
import timber.log.Timber
import com.syrino.android.app.network.CommandError
import callbacks.SharedCallbacks
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.recycler.RecyclerModel
import java.io.Serializable

/**
 * Bi-consumer whose behaviour is selected by [kind]; any kind other than the
 * named ones fetches customer data for the payment confirmation screen.
 */
class BiConsumerDispatch(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : MNBiConsumer<Any, Any>, Serializable {

    /**
     * All casts happen in accept before any routine runs. A caller that pairs a kind with the
     * wrong target or argument types gets a ClassCastException here, before any fetch starts.
     */
    override fun accept(a: Any, b: Any) {
        when (kind) {
            BI_CONSUMER_NETWORK_REFRESH -> logic(target as SubscriptionHandler, a as MNAction, b as MNConsumer<*>)
            // For kind 1 the second argument must be an Int, which is unboxed and used as the
            // scroll percentage.
            BI_CONSUMER_FEED_REFRESH_ON_SCROLL -> logic(target as FeedComposite, a as RecyclerModel, b as Int)
            else -> logic(target as PaymentConfirmFragment, a as MNAction, b as MNConsumer<*>)
        }
    }

    /**
     * Conversations and notifications are each cleared and then refetched, so the new fetch starts
     * from an empty list. Errors from both go to ResultLogConsumer.logCommandError, whose handler
     * for that kind does nothing with them.
     */
    private fun logic(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<*>) {
        Timber.d("Fetching Conversations (Background)...")
        Conversations.clear()
        Conversations.fetchNext(
            MBApplication.getMainActivity(),
            SharedCallbacks.onConversationsFetched,
            (ResultLogConsumer.logCommandError as MNConsumer<CommandError>)
        )

        Timber.d("Fetching Notifications (Background)")
        NotificationManager.clear()
        NotificationManager.fetch(
            MBApplication.getMainActivity(),
            SharedCallbacks.onNotificationsFetched,
            (ResultLogConsumer.logCommandError as MNConsumer<CommandError>)
        )

        // Live events are checked only when the current network has the EVENTS feature flag
        // enabled.
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.EVENTS)) {
            Timber.d("Checking for Live Events (Background)")
            Network.current().eventFeature.checkForLiveEvents(true)
        }

        // The feed prefetch is issued last and is the only step handed onSuccess, wrapped in
        // MultiAction with 0. The log labels this step blocking, while the earlier steps are
        // labelled background.
        Timber.d("Fetching Feed (Blocking)")
        Feed.prefetchMainFeed(handler, MultiAction(onSuccess, 0))
    }

    /**
     * Example: a percent of 40 goes unchanged to signalOnScrolledFromTop. The composite's model
     * must be a FeedModel or the cast throws.
     */
    private fun logic(composite: FeedComposite, model: RecyclerModel, percent: Int) {
        (composite.getModel() as FeedModel).signalOnScrolledFromTop(percent)
    }

    private fun logic(
        fragment: PaymentConfirmFragment,
        onSuccess: MNAction,
        onError: MNConsumer<*>
    ) {
        // The fragment and onSuccess are packed into DispatchConsumer2 with kind 2, which receives
        // the CustomerData result. That result may be null, as the cast type allows.
        PaymentController.fetchCustomerData(
            (DispatchConsumer2(fragment, onSuccess, 2) as MNConsumer<CustomerData?>)
        )
    }

    /**
     * Only kinds 0 and 1 are named here, so any other value, including negative ones, selects the
     * payment path.
     */
    companion object {
        private const val BI_CONSUMER_NETWORK_REFRESH = 0
        private const val BI_CONSUMER_FEED_REFRESH_ON_SCROLL = 1
    }
}
