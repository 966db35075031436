package com.syrino.android.features.flexspaces.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Realtime payload: a space collection was deleted.
 */
class CollectionDeletedData : JsonData() {
    @SerializedName("spaces_collection_id")
    var collectionId: Long = -1

    override fun isEmpty() = collectionId < 0
}
