/*
 * Holds a post card and a feed host for a component model, both starting as empty placeholders
 * rather than null.
 */
package com.syrino.android.features.detail.components

import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class LegacyCheerBarModel : BaseComponentModel<LegacyCheerBarModel>()
{
    var cardModel: PostCard = PostCard.empty()
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY
}
