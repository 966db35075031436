/*
 * Represents one feed entry, which may wrap a post, a single prompt or a prompt set, and can be
 * built from a post or from a search result. The space field is transient, so Gson skips it and
 * only code sets it, as fromSearchResult does.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.extensions.firstOrElse
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class FeedData : JsonData(), Cloneable {

    companion object {

        @JvmStatic
        fun fromPostData(post: PostData) = FeedData().apply {
            id = post.feedId
            this.post = post
        }

        @JvmStatic
        fun fromSearchResult(searchResultData: SearchResultData) = when {
            searchResultData.isPost() -> fromPostData(searchResultData.post)
            searchResultData.isSolmeBex() -> FeedData().apply {
                id = searchResultData.id
                space = searchResultData.toSpace()
            }
            else -> FeedData().apply {
                id = searchResultData.id
            }
        }
    }

    @SerializedName("id")
    @JvmField
    var id: String = ""

    @SerializedName("position")
    @JvmField
    var position: Long = -1L

    @SerializedName("action_at")
    @JvmField
    var actionAt: String = ""

    @SerializedName("story")
    @JvmField
    var story: String = ""

    @SerializedName("post")
    @JvmField
    var post: PostData = PostData()

    @SerializedName("prompt")
    @JvmField
    var prompt: PromptData = PromptData()

    @SerializedName("prompt_set")
    @JvmField
    var promptSet: PromptSetData = PromptSetData()

    @Transient
    var space: Space = Space.EMPTY

    /**
     * Uses the standalone prompt when it is non-empty; otherwise takes the first prompt in the
     * set, or a new PromptData when the set has none.
     */
    val firstPrompt: PromptData get() = when {
        prompt.isNotEmpty() -> prompt
        else -> promptSet.prompts.firstOrElse(PromptData())
    }

    /**
     * Excludes posts whose type is prompt, so those entries are not treated as ordinary posts.
     */
    val isPost: Boolean get() = post.isNotEmpty() && post.type != "prompt"

    val isPrompt: Boolean get() = prompt.isNotEmpty() || promptSet.isNotEmpty()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    override fun isEmpty(): Boolean = id.isBlank()
}
