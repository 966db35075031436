package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A set of prompt cards shown together in the feed.
 */
class PromptSetData : JsonData() {
    @SerializedName("id") @JvmField var id: String = ""
    @SerializedName("prompts") @JvmField var prompts: MutableList<PromptData> = mutableListOf()

    override fun isEmpty() = id.isBlank() && prompts.isEmpty()
}
