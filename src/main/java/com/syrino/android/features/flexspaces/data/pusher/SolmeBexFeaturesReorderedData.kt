/*
 * Gson-mapped pusher event naming a space by type and id, plus its position map.
 */
package com.syrino.android.features.flexspaces.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class SolmeBexFeaturesReorderedData : JsonData() {
    @SerializedName("type")
    var spaceType: String = ""

    @SerializedName("id")
    var spaceId: Long = -1

    @SerializedName("position_map")
    var positionMap: Map<Long, Int> = emptyMap()

    /**
     * A negative id, such as the default -1, marks it empty; zero does not.
     */
    override fun isEmpty() = spaceId < 0
}
