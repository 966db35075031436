package com.syrino.android.features.flexspaces.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Realtime payload: a space collection was renamed, moved or changed its space count.
 */
class CollectionUpdatedData : JsonData() {
    @SerializedName("spaces_collection_id")
    var collectionId: Long = -1

    @SerializedName("name")
    var name: String = ""

    @SerializedName("position")
    var position: Int = -1

    @SerializedName("space_count")
    var spaceCount: Int = 0

    override fun isEmpty() = collectionId < 0
}
