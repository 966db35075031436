package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A member's membership in a space: the role held there.
 */
class MembershipData : JsonData() {
    // "host", "moderator" or "member".
    @SerializedName("role") @JvmField var role: String = ""
    @SerializedName("space_id") @JvmField var spaceId: Long = -1L

    override fun isEmpty() = role.isBlank()
}
