/*
 * A SpaceData subtype that carries a title, with a factory that sets only the title and a copy
 * that builds a fresh instance field by field.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class SegmentData : SpaceData() {

    companion object {
        @JvmStatic
        fun create(titleText: String): SegmentData = SegmentData().also { it.title = titleText }
    }

    @SerializedName("title") @JvmField var title = ""

    /**
     * Only the fields assigned here carry over; any other SpaceData field, such as theme, keeps
     * its default in the copy, and the filter and sort lists are new lists holding the same
     * elements.
     */
    override fun copy() : SegmentData {
        val segmentData = SegmentData()

        segmentData.id = id
        segmentData.creatorId = creatorId
        segmentData.updatedAt = updatedAt
        segmentData.createdAt = createdAt
        segmentData.lastActivityAt = lastActivityAt
        segmentData.name = name
        segmentData.description = description
        segmentData.location = location
        segmentData.feedFilters = ArrayList(feedFilters)
        segmentData.feedSorts = ArrayList(feedSorts)
        segmentData.defaultSortId = defaultSortId
        segmentData.title = title

        return segmentData
    }
}
