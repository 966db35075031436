package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Realtime notice that a chat message was removed.
 */
class ChatRemovedData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L

    override fun isEmpty() = id < 0L
}
