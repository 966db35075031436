/*
 * Gives the network's events tab its id, name, position and enabled state from the "events" entry
 * of navigationTabs, while the new, live and upcoming event indicators come from
 * IndicatorsRepository keyed by parentId, not from the network data. markNewEvents and
 * clearNewEvents act only when the new-events indicator actually flips, then broadcast a header
 * update or tell the server. checkForLiveEvents fetches the top upcoming event through
 * NetworkPresenter and hands it to TopEventSuccessCallback before broadcasting.
 */
package com.syrino.android.app.models.spaces.features

import app.events3.TopEventSuccessCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.indicators.api.IndicatorsRepository

/**
 * Events feature of the network. Its indicators (new events, a live event, the next event) live in
 * IndicatorsRepository under the network id, as the spaces' ones do.
 */
class NetworkEventImpl(data: NetworkData) : BaseEventImpl<NetworkData>(data)
{
    /**
     * Fixed at construction; -1 when the data then has no events tab.
     */
    override val id: Event.Id = Event.Id(data.navigationTabs.firstOrNull { it.feature == FEATURE }?.id ?: -1)

    override val name: MNString
        get() = data.navigationTabs.firstOrNull { it.feature == FEATURE }?.displayName?.toMNString()
            ?: MNString.fromStringRes(R.string.events)

    override val position: Int
        get() = data.navigationTabs.firstOrNull { it.feature == FEATURE }?.position ?: -1

    override val isEnabled: Boolean
        get() = data.navigationTabs.any { it.feature == FEATURE }

    /**
     * No indicators stored for parentId counts as no live event; the two getters below fall back
     * the same way, to false and Event.EMPTY.
     */
    override val hasLiveEvent: Boolean
        get() = IndicatorsRepository.get(parentId)?.hasLiveEvent ?: false

    override val hasNewEvents: Boolean
        get() = IndicatorsRepository.get(parentId)?.hasNewEvents ?: false

    override val upcomingEvent: com.syrino.android.data.models.Event
        get() = IndicatorsRepository.get(parentId)?.upcomingEvent ?: com.syrino.android.data.models.Event.EMPTY

    override fun markNewEvents()
    {
        // Returning early keeps a repeated call from sending a second header broadcast.
        if (hasNewEvents) return
        IndicatorsRepository.updateNewEventIndicator(parentId, true)
        broadcastEventHeaderActivity(parentId)
    }

    override fun clearNewEvents(updateRemote: Boolean)
    {
        if (!hasNewEvents) return
        IndicatorsRepository.updateNewEventIndicator(parentId, false)
        // With updateRemote false only the local indicator changes; the server call's success and
        // error callbacks both do nothing.
        if (updateRemote) NetworkPresenter.markEventsSeen(MBApplication.getMainActivity(), parentId, { }, { })
    }

    override fun fetchTrackingInfoIfNeeded()
    {
    }

    /** Reloads the network's next event, unless it was loaded a moment ago and no bypass is asked. */
    override fun checkForLiveEvents(bypassThrottle: Boolean, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        if (!bypassThrottle && !IndicatorsRepository.shouldThrottleNetworkEventsFetch(true))
        {
            onSuccess.run()
            return
        }
        // Captured once so the request, TopEventSuccessCallback and the broadcast all use the same
        // id.
        val spaceId = parentId
        NetworkPresenter.getSpaceTopUpcomingEvent(
            MBApplication.getMainActivity(),
            spaceId,
            { result ->
                TopEventSuccessCallback(spaceId).accept(result)
                // Runs after the result reaches TopEventSuccessCallback, and onSuccess runs last;
                // on failure onError is called directly and nothing is broadcast.
                broadcastEventHeaderActivity(spaceId)
                onSuccess.run()
            },
            onError
        )
    }

    override fun toOwnableSpaceFeature(): String = FEATURE

    companion object
    {
        private const val FEATURE = "events"
    }
}
