/*
 * Gson payload sent when a user leaves a space.
 */
package com.syrino.android.features.flexspaces.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Realtime payload: a user left a space.
 */
class UserLeftSpaceEventData : JsonData() {
    @SerializedName("user_id")
    var userId: Long = -1

    @SerializedName("space_id")
    var spaceId: Long = -1

    @SerializedName("space_type")
    var spacetype: String = ""

    /**
     * Only spaceId decides emptiness: the default -1, or any negative id, makes the payload empty.
     */
    override fun isEmpty() = spaceId < 0
}
