/*
 * Adapts a PostCard for the action bar, exposing its cheer and comment counts, the current user's
 * cheer and comment flags, and whether the post is processing. It also holds the host used for
 * navigation.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ActionBarModel : BaseComponentModel<ActionBarModel>()
{
    /**
     * lateinit: setFeedCardModel must be called before any getter, or the read throws.
     */
    lateinit var postCardModel : PostCard
        private set
    var style = 0
    var feedHost : FeedScreenHost = FeedScreenHost.EMPTY

    /**
     * Also applies the post's theme context, and returns this so calls can be chained.
     */
    fun setFeedCardModel(postCardModel : PostCard) : ActionBarModel {
        this.postCardModel = postCardModel
        setThemeContext(postCardModel.contextTheme)
        return this
    }

    fun getCheerCount() : Int = postCardModel.cheerCount
    fun getCommentCount() : Int = postCardModel.commentCount
    fun hasCheered() = postCardModel.hasCurrentUserCheered
    fun hasCommented() = postCardModel.hasCurrentUserCommented
    fun isPostProcessing() = postCardModel.postStatus == "processing"
}
