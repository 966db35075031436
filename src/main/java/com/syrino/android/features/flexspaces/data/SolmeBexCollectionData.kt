/*
 * Gson-mapped collection record with id, name, space counts, position and member visibility; the
 * class is open, so subclasses can add fields.
 */
package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.empty

open class SolmeBexCollectionData: JsonData() {

    @SerializedName("id")
    @JvmField
    var id: Long = -1

    @SerializedName("name")
    @JvmField
    var name = String.empty()

    @SerializedName("space_count")
    @JvmField
    var spaceCount: Int = 0

    @SerializedName("member_space_count")
    @JvmField
    var memberSpaceCount: Int = 0

    /**
     * Keeps -1 when the JSON omits position.
     */
    @SerializedName("position")
    @JvmField
    var position: Int = -1

    @SerializedName("visible_to_members")
    @JvmField
    var isVisibleToMembers: Boolean = true

    /**
     * Any id of zero or below, including the default -1, marks the record as empty, so a missing
     * id field yields an empty record.
     */
    override fun isEmpty(): Boolean = id <= 0
}
