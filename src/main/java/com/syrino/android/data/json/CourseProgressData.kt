package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The member's progress through a course: overall percent and the percent of each lesson post.
 */
class CourseProgressData : JsonData() {
    @SerializedName("percent_complete") @JvmField var percentComplete: Int = 0
    @SerializedName("post_progress") @JvmField var postProgress: MutableMap<Long, Int> = hashMapOf()

    fun getProgress(postId: Long): Int = postProgress[postId] ?: 0

    fun isCompleted(postId: Long): Boolean = getProgress(postId) >= 100

    override fun isEmpty() = postProgress.isEmpty()
}
