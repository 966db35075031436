/*
 * Holds the post card and the feed context that StoryComponent reads; feedContext starts at -1.
 */
package com.syrino.android.features.feed.cards.post

import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class StoryModel() : BaseComponentModel<StoryModel>() {
    var postCard: PostCard = PostCard.empty()

    var feedContext: Int = -1
}
