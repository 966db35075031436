/*
 * Carries one user change in a space with the user's name and avatar and the new member count.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class LiveVideoUserUpdateData : JsonData() {

    @SerializedName("space_id")
    var spaceId: Long = -1

    @SerializedName("member_count")
    var memberCount: Int = -1

    @SerializedName("user_id")
    var userId: Long = -1

    @SerializedName("user_first_name")
    var userFirstName: String = ""

    @SerializedName("user_last_name")
    var userLastName: String = ""

    @SerializedName("user_avatar_url")
    var userAvatarUrl: String = ""

    /**
     * Emptiness depends only on userId, not on spaceId.
     */
    override fun isEmpty(): Boolean = userId <= -1
}
