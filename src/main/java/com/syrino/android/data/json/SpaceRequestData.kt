package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A request to join a private space, pending until a host answers it.
 */
class SpaceRequestData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("space_id") @JvmField var spaceId: Long = -1L
    @SerializedName("status") @JvmField var status: String = ""

    override fun isEmpty() = id < 0L
}
