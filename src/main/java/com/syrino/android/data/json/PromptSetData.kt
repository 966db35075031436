package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A set of prompt cards shown together in the feed.
 */
class PromptSetData : JsonData() {
    @SerializedName("id") @JvmField var id: String = ""
    @SerializedName("prompts") @JvmField var prompts: MutableList<PromptData> = mutableListOf()

    /** Set once the user acted on one of the prompts; not sent to or read from the server. */
    @Transient var isPromptHandling: Boolean = false

    fun markPromptAsHandling() { isPromptHandling = true }

    override fun isEmpty() = id.isBlank() && prompts.isEmpty()
}
