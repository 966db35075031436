/*
 * Gson body for updating an invite request with a space id, status and rejection reason; isEmpty
 * holds while spaceId is -1 or lower.
 */
package com.syrino.android.data.json.user

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class InviteRequestUpdateData : JsonData()
{
    @SerializedName("space_id")
    var spaceId: Long = -1

    @SerializedName("status")
    var status = ""

    @SerializedName("rejection_reason")
    var rejectionReason = ""

    override fun isEmpty(): Boolean
        = spaceId <= -1
}
