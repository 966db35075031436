package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One navigation tab of a space: which feature it shows, under which name and at which position.
 */
open class FeatureTabData : JsonData() {
    @SerializedName("id")
    @JvmField
    var id: Long = -1

    /** Feature key such as "feed", "chat" or "course_content". */
    @SerializedName("feature")
    @JvmField
    var feature: String = ""

    /** Name the host gave the tab; null keeps the feature's default name. */
    @SerializedName("display_name")
    @JvmField
    var displayName: String? = null

    @SerializedName("position")
    @JvmField
    var position: Int = -1

    override fun isEmpty(): Boolean = id <= -1L
}
