package com.syrino.android.features.feed.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * Holds the tag row's settings and forwards tag clicks to the listener with this model and the
 * tag.
 */
class TagModel : BaseComponentModel<TagModel>() {
    var onTagClickListener: MNBiConsumer<TagModel, Tag>? = null
    var isDetailMode = false
    var contrastStyle: Int = 0
    var composerMode = false

    var card: PostCard = PostCard.empty()

    /** Use to pass in raw list of tags instead of using card. Card will take priority over tags if populated */
    var tags: List<Tag> = emptyList()

    /**
     * A non-empty card wins even when raw tags are also set; with neither set, the list is empty.
     */
    fun getTagList(): List<Tag> {
        return when {
            card.isNotEmpty() -> card.tags
            tags.isNotEmpty() -> tags
            else -> emptyList()
        }
    }

    fun signalTagClick(tag: Tag) {
        // The listener is optional, so a click with none set does nothing.
        MNCallback.safeInvoke(onTagClickListener, this, tag)

    }
}
