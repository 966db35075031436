package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The ids of the posts the member saved.
 */
class SavedPostsData : JsonData() {
    @SerializedName("saved_post_ids") @JvmField var savedPostIds: List<Long> = emptyList()

    override fun isEmpty() = savedPostIds.isEmpty()
}
