package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/**
 * Request body adding a post to the member's saved posts.
 */
data class SavedPostBody(
    @SerializedName("post_id")
    val postId: Long
)
