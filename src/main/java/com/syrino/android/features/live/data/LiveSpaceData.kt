/*
 * Extends the space model with live state, counts, streaming details and viewers read from JSON,
 * and adds no emptiness rule of its own.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.space.SpaceData
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

open class LiveSpaceData : SpaceData() {

    @SerializedName("is_active")
    @JvmField
    var isActive: Boolean = false

    @SerializedName("is_transmitting")
    @JvmField
    var isTransmitting: Boolean = false

    /**
     * -1 marks a count not yet received, whereas hostCount starts at 1.
     */
    @SerializedName("member_count")
    @JvmField
    var memberCount: Int = -1

    @SerializedName("host_count")
    @JvmField
    var hostCount: Int = 1

    @SerializedName("streaming_url")
    @JvmField
    var url: String = ""

    @SerializedName("aspect_ratio")
    @JvmField
    var aspectRatio: Float = -1f

    @SerializedName("parent_tag")
    @JvmField
    var parentTag: TagData = TagData()

    /**
     * Typed as a read-only List, so the default mutable list cannot be added to through this
     * field.
     */
    @SerializedName("viewers")
    @JvmField
    var viewers: List<PersonThinData> = mutableListOf()

    @SerializedName("channel_name")
    @JvmField
    var channelName: String = ""

    @SerializedName("remaining_invite_count")
    @JvmField
    var remainingInviteCount: Int = -1

    companion object {
        @JvmStatic
        fun create(titleText: String = ""): LiveSpaceData {
            return LiveSpaceData().apply {
                // name is inherited from SpaceData, and every other field keeps its default.
                name = titleText
            }
        }
    }
}
