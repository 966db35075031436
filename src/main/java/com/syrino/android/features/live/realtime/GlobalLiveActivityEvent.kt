/*
 * Handles the network-wide events for a live broadcast starting or stopping. A stop event removes
 * the space from the current network's online live spaces and signals a property change on the
 * cached LiveSpace. A start event fetches the space afresh and passes it to a RoutingConsumer
 * built from the event data.
 */
package com.syrino.android.features.live.realtime

import com.syrino.android.app.callbacks.MNConsumer
import app.callbacks5.RoutingConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.RxUtil

class GlobalLiveActivityEvent : RealtimeEvent() {

    override fun getEvents(): Array<String> {
        return arrayOf(
            "live_space_broadcast_started",
            "live_space_broadcast_stopped"
        )
    }

    override fun parseAndProcess(eventName: String, json: String) {
        if (eventName == "live_space_broadcast_stopped") {
            val data = JsonConverter.deserializeLiveVideoUpdateData(json)

            (Spaces.get(data.id) as? LiveSpace)?.let {

                    Network.current().onlineLiveSpaces.dynamicRemove(data.id)

                    it.notifyPropertyChanged(1)
                }
        } else if (eventName == "live_space_broadcast_started") {
            val data = JsonConverter.deserializeLiveSpaceData(json)

            // Fetch failures go to an empty consumer and are dropped, so a failed fetch routes
            // nothing.
            LiveSpace.forceFetch(
                FragmentNavigator.getCurrentFragment(),
                data.id,
                MNConsumer { RoutingConsumer(data, 9).accept(it) },
                RxUtil.getEmptyConsumer()
            )
        }
    }

}
