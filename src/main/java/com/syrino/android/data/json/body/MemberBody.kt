package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/**
 * Request body naming one member, e.g. the member to follow.
 */
data class MemberBody(
    @SerializedName("member_id")
    val memberId: String
)
