/*
 * Provides a space's events feature on top of BaseEventImpl, locating it through the "events"
 * navigation tab. The live-event, new-event and upcoming-event values are all read from
 * IndicatorsRepository under parentId. markNewEvents and clearNewEvents change the local indicator
 * and act only when its value actually changes. checkForLiveEvents either fetches this space's top
 * upcoming event or hands the check to the current network's event feature.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.indicators.api.IndicatorsRepository

class SolmeBexEventImpl(data: SolmeBexData) : BaseEventImpl<SolmeBexData>(data) {

    /**
     * Computed once from the tab at construction, and -1 when the space has no events tab.
     */
    override val id: Event.Id = Event.Id(eventsTab?.id ?: -1)

    // Navigation tab of this space that holds the events feature
    val eventsTab: FeatureTabData?
        get() = data.navigationTabs.firstOrNull { it.feature == "events" }

    override val name: MNString
        get() = eventsTab?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.events)

    override val position: Int
        get() = eventsTab?.position ?: -1

    override val isEnabled: Boolean
        get() = eventsTab != null

    /**
     * This and the next two getters fall back to false or Event.EMPTY when the repository has no
     * entry for the space.
     */
    override val hasLiveEvent: Boolean
        get() = IndicatorsRepository.get(parentId)?.hasLiveEvent ?: false

    override val hasNewEvents: Boolean
        get() = IndicatorsRepository.get(parentId)?.hasNewEvents ?: false

    override val upcomingEvent: com.syrino.android.data.models.Event
        get() = IndicatorsRepository.get(parentId)?.upcomingEvent ?: com.syrino.android.data.models.Event.EMPTY

    /**
     * The early return keeps this idempotent. The network-level markNewEvents call and the header
     * broadcast happen only when the flag goes from false to true.
     */
    override fun markNewEvents() {
        if (hasNewEvents) {
            return
        }

        IndicatorsRepository.updateNewEventIndicator(parentId, true)

        Network.current().eventFeature.markNewEvents()
        broadcastEventHeaderActivity(parentId)
    }

    /**
     * The local flag is cleared before any remote call. The remote mark passes empty callbacks, so
     * a failed request is ignored and the flag stays false.
     */
    override fun clearNewEvents(updateRemote: Boolean) {
        if (!hasNewEvents) {
            return
        }

        IndicatorsRepository.updateNewEventIndicator(parentId, false)

        // Mark the events as seen on a Space level
        if (updateRemote) {
            NetworkPresenter.markEventsSeen(
                MBApplication.getMainActivity(),
                parentId,
                { },
                { }
            )
        }
    }

    override fun fetchTrackingInfoIfNeeded() {
        // No-op
    }

    override fun checkForLiveEvents(bypassThrottle: Boolean, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        // When the throttle check returns true, this space's top upcoming event is fetched
        // directly and onSuccess runs before the header broadcast. bypassThrottle is used only in
        // the network-level branch.
        if (IndicatorsRepository.shouldThrottleNetworkEventsFetch(false)) {
            // Fetch the top upcoming event for this space
            NetworkPresenter.getSpaceTopUpcomingEvent(
                MBApplication.getMainActivity(),
                parentId,
                {
                    onSuccess.run()

                    broadcastEventHeaderActivity(parentId)
                },
                { onError.accept(it) }
            )
        } else {
            Network.current().eventFeature.checkForLiveEvents(bypassThrottle, onSuccess, onError)
        }
    }

}
