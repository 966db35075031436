package com.syrino.android.app.realtime.data

import com.google.gson.annotations.SerializedName

/**
 * Realtime payload: a space (or the network itself) changed and should be reloaded.
 */
class SpaceUpdatedData
{
    @SerializedName("space_id") @JvmField var spaceId: Long = -1L
    @SerializedName("space_type") @JvmField var spaceType: String = ""
}
