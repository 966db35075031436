package com.syrino.android.features.live.components.cards

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard

/**
 * Feed prompt that shows the live spaces broadcasting right now, one preview card each.
 */
class LiveSpacePreviewGalleryCard(feedData: FeedData) : PromptSetCard(feedData)
{
    private val promptCardList = mutableListOf<LiveSpacePreviewCard>()
    val promptCards: List<LiveSpacePreviewCard> get() = promptCardList

    /** Gets the index of a removed preview, for the adapter. */
    var onPromptRemoved: MNConsumer<in Int>? = null

    val isSingleCard: Boolean
        get() = promptCardList.size == 1

    /** Drops the preview of the live space that stopped broadcasting. */
    fun dynamicRemovePrompt(liveSpaceId: Long)
    {
        val removeIndex = promptCardList.indexOfFirst { it.spaceId == liveSpaceId }
        if (removeIndex > -1) {
            promptCardList.removeAt(removeIndex)
            // A single remaining preview is centred in the row.
            promptCardList.singleOrNull()?.isCentered = true
            onPromptRemoved?.accept(removeIndex)
        }
    }

    override fun onFeedDataUpdated()
    {
        promptCardList.clear()
        promptCardList.addAll(firstPrompt.items.filter { it.isLiveSpace() }.map { LiveSpacePreviewCard(it.liveSpace) })
        promptCardList.singleOrNull()?.isCentered = true
    }
}
