/*
 * Feed card backed by the prompt set in FeedData, with size checks, bounds-checked access and
 * removal by id. The companion's create picks a subclass from the first prompt's type. Any unknown
 * type yields a plain PromptSetCard through empty.
 */
package com.syrino.android.features.feed.cards.prompt

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.json.PromptSetData
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCard
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerCard
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.models.AdvertisementCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.live.components.cards.LiveSpacePreviewGalleryCard

open class PromptSetCard(feedData: FeedData) : FeedCard(feedData) {
    /**
     * Captured once at construction, unlike promptSet and prompts, which read feedData on each
     * access.
     */
    val firstPrompt: PromptData = feedData.firstPrompt

    fun getPromptAt(position: Int): PromptData {
        return if (hasMultiplePrompts() && getPromptSetSize() != 0) {
            // An out-of-range position returns an empty PromptData instead of throwing; e.g. with
            // three prompts, position 3 or -1 gives the empty value.
            if (position < 0 || position > prompts.lastIndex) PromptData()
            else prompts[position]
        }
        else PromptData()
    }

    val promptSet: PromptSetData
        get() = feedData.promptSet

    fun getPromptSetSize(): Int {
        return prompts.size
    }

    fun hasSinglePrompt(): Boolean {
        return getPromptSetSize() == 1
    }

    fun hasMultiplePrompts(): Boolean {
        return promptSet.isNotEmpty() && prompts.isNotEmpty()
    }

    val prompts: List<PromptData>
        get() = promptSet.prompts

    fun removePrompt(promptId: String): Boolean {
        // Removes every prompt whose id matches and reports whether any was removed.
        return (prompts as MutableList<PromptData>).removeAll { it.id == promptId }
    }

    companion object {
        fun empty(feedData: FeedData = FeedData()) : PromptSetCard {
            return PromptSetCard(feedData)
        }

        fun create(feedData: FeedData) : PromptSetCard {
            return when (feedData.firstPrompt.type) {
                "profile_builder" -> ProfilePromptSetCard(feedData)
                "live_space_preview" -> LiveSpacePreviewGalleryCard(feedData)
                "advertisement" -> AdvertisementCard(feedData)
                "discovery" -> DiscoveryCard(feedData)
                "suggested_members" -> FaceExplorerCard(feedData)
                else -> empty(feedData)
            }
        }
    }
}
