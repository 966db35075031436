/*
 * Gson form of one space's activity indicators, which IndicatorsRepository.updateIndicators copies
 * field by field into that space's Indicators.
 */
package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The activity indicators of one space as the server reports them.
 */
class IndicatorData : JsonData() {
    @SerializedName("space_id") @JvmField var spaceId: Long = -1L
    @SerializedName("last_seen_feed_ids") @JvmField var lastSeenFeedIds: List<String> = listOf()
    @SerializedName("top_feed_ids") @JvmField var topFeedIds: List<String> = listOf()
    @SerializedName("has_new_events") @JvmField var hasNewEvents: Boolean = false
    @SerializedName("has_new_coursework") @JvmField var hasNewCoursework: Boolean = false
    @SerializedName("unread_message_count") @JvmField var unreadMessageCount: Int = 0

    /**
     * A missing space_id leaves the default -1, which marks the data empty; any lower id counts as
     * empty too.
     */
    override fun isEmpty() = spaceId <= -1L
}
