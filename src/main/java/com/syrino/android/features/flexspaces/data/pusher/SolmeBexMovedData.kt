package com.syrino.android.features.flexspaces.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Realtime payload: a space moved from one collection to another.
 */
class SolmeBexMovedData : JsonData() {
    @SerializedName("space_id")
    var spaceId: Long = -1

    @SerializedName("old_spaces_collection_id")
    var oldCollectionId: Long = -1

    @SerializedName("new_spaces_collection_id")
    var newCollectionId: Long = -1

    override fun isEmpty() = spaceId < 0
}
