package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.space.NetworkData

/**
 * The answer to creating a network: the new network and its first host.
 */
class CommunityCreationData : JsonData() {
    @SerializedName("community") @JvmField var community: NetworkData = NetworkData()
    @SerializedName("user") @JvmField var user: UserData = UserData()

    override fun isEmpty() = community.isEmpty()
}
