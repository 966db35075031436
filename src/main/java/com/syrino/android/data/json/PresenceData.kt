package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * Realtime notice that a member came online or went offline.
 */
class PresenceData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("is_online") @JvmField var isOnline: Boolean = false

    override fun isEmpty() = id < 0L
}
