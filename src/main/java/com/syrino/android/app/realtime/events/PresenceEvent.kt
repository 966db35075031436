/*
 * Feeds user presence into Presence: initialize marks every user in a channel's member set as
 * online, and parseAndProcess converts one Pusher user's info into presence data with the given
 * online flag.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.realtime.Presence
import com.syrino.android.presenters.utils.JsonConverter
import com.pusher.client.channel.User

/**
 * Realtime-pusher-events related to the user's presence status.
 */
class PresenceEvent(val channelName: String = "")
{
  fun initialize(users: Set<User>)
  {
    for (user in users)
    {
      parseAndProcess(true, user)
    }
  }

  fun parseAndProcess(isUserOnline: Boolean, user: User)
  {
    val presenceData = JsonConverter.deserializePresenceData(user.info)
    presenceData.isOnline = isUserOnline
    Presence.updateFromRealtime(presenceData)
  }
}
