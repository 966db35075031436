package com.syrino.android.features.flexspaces.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.MembershipData

/**
 * Realtime payload: a user joined a space, with the role they got.
 */
class UserJoinedSpaceEventData : JsonData() {
    @SerializedName("user_id")
    var userId: Long = -1

    @SerializedName("space_id")
    var spaceId: Long = -1

    @SerializedName("space_type")
    var spacetype: String = ""

    @SerializedName("membership")
    var membership: MembershipData = MembershipData()

    override fun isEmpty() = spaceId < 0
}
