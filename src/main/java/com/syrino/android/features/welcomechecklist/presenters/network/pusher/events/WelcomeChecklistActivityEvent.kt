/*
 * Subscribes to one realtime event name, parses each matching message into
 * WelcomeChecklistItemUpdateData, and passes it to the current network's welcome checklist.
 */
package com.syrino.android.features.welcomechecklist.presenters.network.pusher.events

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.presenters.utils.JsonConverter

class WelcomeChecklistActivityEvent : RealtimeEvent()
{
    override fun getEvents() = arrayOf("welcome_checklist_item_updated")

    override fun parseAndProcess(eventName: String, json: String)
    {
        // getEvents lists only this name, so the check matters only if more names are added there.
        if (eventName == "welcome_checklist_item_updated")
        {
            val data = JsonConverter.deserializeWelcomeChecklistItemUpdateData(json)
            Network.current().welcomeChecklist.updateFromRealtime(data)
        }
    }
}
