package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * Features a member switched on for themselves, such as accepting private chats.
 */
class MemberEnabledFeaturesData : JsonData() {
    @SerializedName("private_chat") @JvmField var privateChat: Boolean = true

    override fun isEmpty() = false
}
