/*
 * Gson-mapped hashtag record with its text, a count, and follow, trending and highlight flags; a
 * record whose text is blank counts as empty.
 */
package com.syrino.android.features.hashtags.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class HashtagData : JsonData()
{
    @SerializedName("text")
    @JvmField
    var text: String = ""

    /**
     * Stays -1 unless the JSON sets a count.
     */
    @SerializedName("count")
    @JvmField
    var count: Long = -1

    @SerializedName("is_followed")
    @JvmField
    var isFollowed: Boolean = false

    @SerializedName("is_trending")
    @JvmField
    var isTrending: Boolean = false

    @SerializedName("is_highlighted")
    @JvmField
    var isHighlighted: Boolean = false

    /**
     * Whitespace-only text also counts as empty.
     */
    override fun isEmpty(): Boolean = text.isBlank()
}
