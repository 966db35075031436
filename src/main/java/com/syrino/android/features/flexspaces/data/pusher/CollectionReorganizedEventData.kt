/*
 * Gson-mapped pusher event carrying a collection id and its new id-to-position map.
 */
package com.syrino.android.features.flexspaces.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class CollectionReorganizedEventData : JsonData() {
    @SerializedName("spaces_collection_id")
    var collectionId: Long = -1

    @SerializedName("position_map")
    var positionMap: Map<Long, Int> = emptyMap()

    /**
     * Empty only for negative ids, so zero still counts as present.
     */
    override fun isEmpty() = collectionId < 0
}
