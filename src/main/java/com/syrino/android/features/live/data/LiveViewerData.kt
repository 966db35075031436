/*
 * Gives a viewer the stream URL and aspect ratio for a space, under the same JSON keys that
 * LiveSpaceData uses.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

open class LiveViewerData : JsonData() {

    @SerializedName("aspect_ratio")
    @JvmField
    var aspectRatio: Float = -1f

    @SerializedName("streaming_url")
    @JvmField
    var url: String = ""

    @SerializedName("space_id")
    @JvmField
    var spaceId: Long = -1

    override fun isEmpty(): Boolean {
        // An unset spaceId of -1 makes it empty.
        return spaceId <= -1L
    }
}
