package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName

/**
 * A space of a member's profile, with the member's role in it ("host", "moderator" or "member").
 */
open class SolmeBexMicroWithRoleData : SolmeBexMicroData() {
    @SerializedName("role")
    @JvmField
    var role: String = ""
}
