package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The member's progress through a course: overall percent and the percent of each lesson post, and the
 * unlock date (ISO 8601, UTC) of each lesson post while it still lies ahead.
 */
class CourseProgressData : JsonData() {
    @SerializedName("percent_complete") @JvmField var percentComplete: Int = 0
    @SerializedName("post_progress") @JvmField var postProgress: MutableMap<Long, Int> = hashMapOf()
    @SerializedName("post_unlock_dates") @JvmField var postUnlockDates: MutableMap<Long, String> = hashMapOf()

    fun getProgress(postId: Long): Int = postProgress[postId] ?: 0

    fun isCompleted(postId: Long): Boolean = getProgress(postId) >= 100

    /** The post's unlock date, or empty when it is not waiting for one. */
    fun getUnlockDate(postId: Long): String = postUnlockDates[postId] ?: ""

    override fun isEmpty() = postProgress.isEmpty()
}
