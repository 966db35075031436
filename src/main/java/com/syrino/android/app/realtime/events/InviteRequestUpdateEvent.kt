/*
 * Delivers invite request updates to the onUpdate consumer: after the readiness check,
 * invite_request_updated payloads are parsed into InviteRequestUpdateData and accepted.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.presenters.utils.JsonConverter

/**
 * Realtime events related to updates of invite requests.
 */
class InviteRequestUpdateEvent(
  private val onUpdate: MNConsumer<InviteRequestUpdateData>
) : RealtimeEvent()
{
  override fun parseAndProcess(eventName: String, json: String)
  {
    if (!isApplicationReady()) return

    // Only invite_request_updated has a branch; any other name falls through the when and does
    // nothing, so a name added to getEvents also needs a branch here.
    when (eventName)
    {
      "invite_request_updated" -> {
        val inviteRequestUpdate = JsonConverter.deserializeInviteRequestUpdate(json)
        onUpdate.accept(inviteRequestUpdate)
      }
    }
  }

  override fun getEvents() = arrayOf("invite_request_updated")
}
