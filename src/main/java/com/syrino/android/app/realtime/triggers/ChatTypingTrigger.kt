package com.syrino.android.app.realtime.triggers

import com.google.gson.Gson
import com.syrino.android.app.realtime.RealtimeTrigger
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.models.User

/**
 * Tells the other members of a conversation that the user started or stopped typing; the event
 * name carries the state, as ChatTypingEvent reads it.
 */
class ChatTypingTrigger(private val typing: Boolean) :
    RealtimeTrigger(if (typing) "client-user_start_typing" else "client-user_stop_typing")
{
    override fun serializePayload(): String = Gson().toJson(TypingEventData().also {
        it.user = User.current().toPersonTiny()
        it.typing = typing
    })
}
