/*
 * Gson-mapped holder for a position_map object that maps Long ids to Int positions.
 */
package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class PositionMapData: JsonData() {
    @SerializedName("position_map")
    @JvmField
    var positionMap: Map<Long, Int> = emptyMap()

    /**
     * Counts as empty when no ids came back.
     */
    override fun isEmpty() = positionMap.isEmpty()
}
