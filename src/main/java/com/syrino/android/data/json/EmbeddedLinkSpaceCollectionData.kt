package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The collection of spaces an embedded link points at: its name and the spaces' avatars.
 */
class EmbeddedLinkSpaceCollectionData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("name") @JvmField var name: String = ""
    @SerializedName("avatar_urls") @JvmField var avatarUrls: List<String> = emptyList()

    override fun isEmpty() = id < 0L
}
