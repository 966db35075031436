/*
 * Serializable MNConsumer that carries a target, an extra argument and a mode. acceptThrows casts
 * all three, together with the incoming value, to the types that mode needs and applies the result
 * to screens and models. The modes cover a debounced call, storing fetched event data, paging an
 * events list, saving a feed, swapping in a post-detail page, a profile avatar action, buying a
 * plan and listing past purchases. accept goes through ConsumerDispatch.accept, as ConsumerHandler
 * does.
 */
package app.dispatch6

import app.dispatch6.ConsumerDispatch as ConsumerDefaults
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.models.Event
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import app.features.actions.EventAccessors
import profile.ProfileAvatarAction
import java.io.Serializable

class ResultConsumer(val target:Any, val argument: Any, val mode:Int):MNConsumer<Any?>,Serializable {
    override fun acceptThrows(value: Any?) {
        when(mode) {
            0->
            {
                // Acts as a gate: while the debouncer is locked the value is dropped. Otherwise it
                // locks the debouncer, invokes the function with the value, then schedules the
                // unlock.
                val debouncer = target as MNDebouncer
                val function = argument as Function1<Any?, Any?>
                if (!debouncer.locked) {
                    debouncer.locked = true
                    function.invoke(value)
                    debouncer.scheduleUnlock()
                }
            }
            1->
            {

                // The event's data is replaced from the fetched instance before completion runs,
                // so completion sees the new data.
                val event = target as Event
                val completion = argument as MNAction

                val eventData = value as EventInstanceData
                event.data = EventData.createFromInstance(eventData)
                completion.run()
            }
            2->
            {
                val eventsList = target as EventsList
                val callback = argument as MNConsumer<Any?>

                val eventsResponse = value as ListData<Any?>
                // Only when the timeframe is "upcoming" and the list has no body items yet does
                // this also refresh the space's events and check for live events. In that case the
                // space is looked up again by id through OwnableSpace.get.
                if (eventsList.timeframe() == "upcoming" && eventsList.bodyItemsCount == 0) {
                    // Refresh the space's events using the default arguments
                    val space = OwnableSpace.get(eventsList.space.id)
                    EventAccessors.refreshEvents(space.eventFeature, false, 1, null)
                    EventAccessors.checkForLiveEvents(space.eventFeature, false, null, null, 7, null)
                }
                // An empty response sets hasMoreItems to false, and the items then reach the
                // callback through MNCallback.safeInvoke.
                eventsList.hasMoreItems = eventsResponse.isNotEmpty()
                MNCallback.safeInvoke(callback, eventsResponse.items)
            }
            3->
            {
                val feedInstance = target as FeedInstance
                val completion = argument as MNAction;
                // The Int cast only checks the value's type. The feed is saved to disk before
                // completion runs.
                value as Int
                feedInstance.saveToDisk();
                completion.run();
            }
            4->
            {
                // Builds a PostDetailFragment for the post card and stores it as the adapter's
                // spacePageFragment. It then notifies the adapter at the position of the
                // space-page feature in primarySpaceContext.features, and if that feature is
                // absent indexOf yields -1.
                val coProcessor = target as SolmeBexFragment.FeaturePagerAdapter
                val invoker = argument as SolmeBexFragment
                val item = value as PostCard
                val fragment: PostDetailFragment = PostDetailFragment.createForSpacePage(item)
                coProcessor.spacePageFragment = fragment
                coProcessor.notifyItemChanged(invoker.primarySpaceContext.features
                        .indexOf(invoker.primarySpaceContext.spacePageFeature));
            }
            5->
            {
                // ProfileAvatarAction is built from the fragment model and the stacked model
                // passed as argument. A new MNDebouncer wraps it, and the debounced action runs at
                // once.
                val fragmentModel = target as ProfilePhotoFragmentModel
                val stackedModel = argument as StackedAvatarModel
                val data = value as StackedAvatarModel
                MNDebouncer().debouncedAction(ProfileAvatarAction(fragmentModel,stackedModel)).run()
            }
            6-> {
                // The purchase starts only when shouldDisableBuy is false, passing the composite's
                // model and the chosen plan.
                val fragmentModel = target as BaseAboutPlanFragment<*>
                val invoker = argument as PriceBreakdownComposite
                val planData = value as PlanData
                if(!fragmentModel.shouldDisableBuy()) {
                    fragmentModel.onBuyButtonClicked(invoker.model,planData)
                }
            }
            else->
            {
                // hasMoreItems comes from totalCountAfter: 0 remaining gives false and 5 gives
                // true. Each PurchasedBundleTinyData is wrapped in a SettingsPurchase before the
                // list reaches the consumer.
                val fragment = target as SettingsPurchasesListFragment
                val consumer = argument as MNConsumer<Any?>
                val result = value as ListData<Any?>
                fragment.hasMoreItems = (result.totalCountAfter > 0)
                val listToCallback = result.items as List<PurchasedBundleTinyData>
                consumer.accept(listToCallback.map {
                    SettingsPurchase(it)
                })
            }
        }
    }

    /**
     * Takes the same shared dispatch path as ConsumerHandler.accept.
     */
    override fun accept(value: Any?) {
        // Shared default accept path of MNConsumer
        ConsumerDefaults.accept(this, value)
    }
}
