package com.syrino.android.features.feed.models.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.FeedInstance
import java.io.Serializable

/**
 * What a feed instance writes to disk: the raw data of its cards, in feed order, and when it was
 * saved. A copy older than [MAX_AGE_MILLIS] counts as stale and is not restored.
 */
class FeedCacheData : Serializable {
    @SerializedName("saved_at")
    var savedAt: Long = 0L

    @SerializedName("feed_list")
    var feedList: List<FeedData> = emptyList()

    val isStale: Boolean
        get() = System.currentTimeMillis() - savedAt > MAX_AGE_MILLIS

    companion object {
        /** A saved feed is trusted for one day. */
        const val MAX_AGE_MILLIS = 24L * 60L * 60L * 1000L

        @JvmStatic
        fun from(instance: FeedInstance): FeedCacheData = FeedCacheData().apply {
            savedAt = System.currentTimeMillis()
            feedList = instance.map { it.feedData }
        }
    }
}
