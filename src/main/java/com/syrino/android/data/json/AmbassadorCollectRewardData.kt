package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * An ambassador level the user reached, with the host's message about collecting its reward.
 */
class AmbassadorCollectRewardData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("host_message") @JvmField var hostMessage: String = ""

    override fun isEmpty() = id < 0L
}
