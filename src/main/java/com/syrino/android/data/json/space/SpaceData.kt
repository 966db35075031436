/*
 * Gson-mapped record of a space whose numeric ids default to -1 and text fields to empty strings,
 * with a theme and two lists of feed filter and sort entries. copy builds a separate instance, and
 * isEmpty reports whether an id was ever set.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.FeedQueryEntry
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.ThemeData
import kotlin.jvm.JvmField

open class SpaceData : JsonData()
{
    /**
     * Copies field by field. The two lists go into new ArrayLists, so the copy's lists are
     * separate objects, but the FeedQueryEntry items inside them are shared.
     */
    open fun copy() : SpaceData
    {
        val spaceData = SpaceData()
        spaceData.id = id
        spaceData.creatorId = creatorId
        spaceData.updatedAt = updatedAt
        spaceData.createdAt = createdAt
        spaceData.lastActivityAt = lastActivityAt
        spaceData.name = name
        spaceData.description = description
        spaceData.location = location
        spaceData.feedFilters = ArrayList(feedFilters)
        spaceData.feedSorts = ArrayList(feedSorts)
        spaceData.defaultSortId = defaultSortId

        return spaceData
    }

    @SerializedName("id")
    @JvmField
    var id: Long = -1

    @SerializedName("creator_id")
    @JvmField
    var creatorId: Long = -1

    @SerializedName("updated_at")
    @JvmField
    var updatedAt: String = ""

    @SerializedName("created_at")
    @JvmField
    var createdAt: String = ""

    @SerializedName("last_activity_at")
    @JvmField
    var lastActivityAt: String = ""

    @SerializedName("name")
    @JvmField
    var name: String = ""

    @SerializedName("description")
    @JvmField
    var description: String = ""

    @SerializedName("theme")
    @JvmField
    var theme: ThemeData = ThemeData()

    @SerializedName("location")
    @JvmField
    var location: String = ""

    @SerializedName("filters")
    @JvmField
    var feedFilters: List<FeedQueryEntry> = ArrayList()

    @SerializedName("sorts")
    @JvmField
    var feedSorts: List<FeedQueryEntry> = ArrayList()

    @SerializedName("default_sort_id")
    @JvmField
    var defaultSortId: String = ""

    /**
     * Only a negative id, such as the default -1, counts as empty; an id of 0 is treated as
     * present.
     */
    override fun isEmpty(): Boolean
        = id < 0
}
