package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.space.NetworkData

/**
 * The public gallery of networks shown to people looking for one to join.
 */
class CommunityGalleryData : JsonData() {
    @SerializedName("communities") @JvmField var communities: List<NetworkData> = listOf()

    override fun isEmpty() = communities.isEmpty()
}
