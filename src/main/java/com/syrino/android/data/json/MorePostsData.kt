package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The post that follows the current one in a course or series; empty on the last post.
 */
class MorePostsData : JsonData() {
    @SerializedName("next") @JvmField var next: PostData = PostData()

    override fun isEmpty() = next.isEmpty()
}
