package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonTinyData

/**
 * Realtime typing event of a conversation: who is typing and whether they started or stopped.
 */
class TypingEventData : JsonData() {
    @SerializedName("user") @JvmField var user: PersonTinyData = PersonTinyData()
    @SerializedName("typing") @JvmField var typing: Boolean = false

    override fun isEmpty() = user.isEmpty()
}
