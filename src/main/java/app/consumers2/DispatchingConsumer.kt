/*
 * One serializable consumer class covers nine callback bodies: kinds 0 to 7 and an else branch.
 * Each instance captures two values, first and second, plus a kind. Each body casts first and
 * second to the types its kind was built with, and casts the incoming o to the type that kind
 * receives. It then forwards to a network refresh, a feed indicator update, table-of-contents
 * navigation, a conversation fetch, camera selection, asset completion, a notification setting
 * update, purchase list paging or binding caching. The fields never change after construction, so
 * one instance handles every later call the same way.
 */
package app.consumers2



import okhttp3.internal.toLongOrDefault
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation
import androidx.viewbinding.ViewBinding
import app.dispatch6.ConsumerDispatch
import app.notifications.NotificationFlagUpdateAction
import app.notifications.NotificationUpdateErrorHandler
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.features.SolmeBexFeedImpl
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.screens.PlaceholderFragment
import java.io.Serializable

// Serializable consumer holding two captured values; [kind] selects which callback body runs.
class DispatchingConsumer(
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val kind: Int
): MNConsumer<Any?>, Serializable {
    /**
     * The parameters are stored in reverse: the callback goes into first and the action into
     * second. Kind 5 reads them in exactly that arrangement.
     */
    constructor(action: MNAction, callback: MNConsumer<Any?>) : this(callback, action, 5)

    /**
     * Delivery goes through ConsumerDispatch together with this instance, not straight to
     * acceptThrows.
     */
    override fun accept(t: Any?) = ConsumerDispatch.accept(this, t)

    override fun acceptThrows(o: Any?) {
        when(kind) {
            0 -> {
                val network = first as NetworkImpl
                val onComplete = second as MNAction
                val data = o as NetworkData
                NetworkImpl.onNetworkRefreshed(network, onComplete, data)
            }
            1 -> {
                val feedImpl = first as SolmeBexFeedImpl
                val callback = second as MNConsumer<Any?>
                val feed = o as MutableList<*>

                // Only the first N cards count, where N comes from AppConfig. For example, with a
                // cap of 20 and 50 cards, the ids of cards 1 to 20 become idsToRemove. Each of
                // those elements must be a FeedCard, or the map cast throws and the callback never
                // runs.
                IndicatorsRepository.updateFeedIndicator(
                    feedId = feedImpl.parentId,
                    idsToRemove = feed
                        .take(AppConfig.getLastSeenFeedIdsCap())
                        .map { (it as FeedCard).id }
                )

                // The callback receives the full list, not the capped slice used for the
                // indicator.
                callback.accept(feed)
            }
            2 -> {
                val fragment = first as LockedContentFragment
                val model = second as LegacyButtonModel
                val button = o as LegacyButtonComponent

                // Busy and idle are set around a synchronous show() call, so the busy state lasts
                // only while show() runs.
                model.markBusy()
                TableOfContentsFragment.createForSpace(fragment.space).show()
                model.markIdle()
            }
            3 -> {
                val solmeBexFragment = first as SolmeBexFragment
                val adapter = second as SolmeBexFragment.FeaturePagerAdapter
                val fragment = o as PlaceholderFragment

                // The placeholder fragment is passed first. A fetched Conversation goes to a
                // SpaceFeedConsumer of kind 5 that holds the pager adapter and the fragment.
                // Failures go to the shared conversationFetchError consumer.
                Conversations.getOrFetch(
                    fragment,
                    solmeBexFragment.primarySpaceContext.id,
                    (SpaceFeedConsumer(
                        adapter,
                        solmeBexFragment,
                        5
                    ) as MNConsumer<Conversation>),
                    (ConsumerConstants.conversationFetchError as MNConsumer<CommandError>)
                )
            }
            4 -> {
                val component = first as LiveBroadcastMediaSetupComposite
                val input = second as DropdownModel<MediaDevice>
                val device = o as MediaDevice

                val model = component.model as LiveBroadcastMediaSetupModel

                // The camera comes from the dropdown's selectedItem, not from the device value
                // passed in as o.
                model.selectedCamera = input.selectedItem
            }
            5 -> {
                val action = second as MNAction
                val callback = first as MNConsumer<Any?>
                val data = o as AssetData

                // The action always runs before the callback is invoked with the asset data.
                action.run()
                MNCallback.safeInvoke(callback, data)
            }
            6 -> {
                val data = first as NotificationSettingsData
                val adapter = second as SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder
                val model = o as SettingsSwitchModel

                // An id that does not parse as a Long becomes -1. For example, "42" gives 42 and
                // "abc" gives -1.
                val spaceId = data.id.toLongOrDefault(-1)
                // The toggle state is read from the view holder's component model, not from the
                // switch model passed in as o.
                val toggled = adapter.component.model.toggled

                // The request and the success action receive the same spaceId and toggled values,
                // so the success step records exactly what was sent.
                NetworkPresenter.updateSpaceNotificationSetting(
                    MBApplication.getMainActivity(),
                    spaceId,
                    toggled,
                    NotificationFlagUpdateAction(data, toggled, spaceId),
                    (NotificationUpdateErrorHandler(spaceId) as MNConsumer<CommandError?>)
                )
            }
            7 -> {
                val fragment = first as SettingsPurchasesListFragment
                val callback = second as MNConsumer<Any?>
                val listData = o as ListData<PurchasedBundleTinyData>

                // For example, totalCountAfter of 3 sets hasMoreItems to true, and 0 sets it to
                // false.
                fragment.hasMoreItems = listData.totalCountAfter > 0

                // Each purchased bundle is wrapped in a SettingsPurchase, and the server order is
                // kept.
                callback.accept(
                    listData.items.map {
                        SettingsPurchase(it)
                    }
                )
            }
            else -> {
                val component = first as AutoComponentViewBinding<*>
                val supplier = second as () -> ViewBinding
                val awaitScrolling = o as Boolean

                // The supplier runs only when o is true. When it is false, the cached binding
                // stays as it was.
                if (awaitScrolling) (component as AutoComponentViewBinding<ViewBinding>).cachedBinding = supplier.invoke()
            }
        }
    }
}
