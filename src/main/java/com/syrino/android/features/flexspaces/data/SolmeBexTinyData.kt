package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName

/**
 * A space as listed in the navigation menu, with whether the current user belongs to it.
 */
open class SolmeBexTinyData : SolmeBexMicroData() {
    @SerializedName("is_member")
    @JvmField
    var isMember: Boolean = false
}
