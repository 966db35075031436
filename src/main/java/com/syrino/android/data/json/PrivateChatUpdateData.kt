package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * Realtime notice that private chat was switched on or off, for the network or for one member.
 */
class PrivateChatUpdateData : JsonData() {
    @SerializedName("user_id") @JvmField var userId: Long = -1L
    @SerializedName("private_chat") @JvmField var privateChat: Boolean = false
    @SerializedName("individual_private_chat_control") @JvmField var individualPrivateChatControl: Boolean = false

    override fun isEmpty() = false
}
