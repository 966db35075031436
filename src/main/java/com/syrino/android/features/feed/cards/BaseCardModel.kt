/*
 * Holds a feed card for a card component, starting from an empty card. Assigning a card with
 * non-empty feedData calls onCardModelUpdate.
 */
package com.syrino.android.features.feed.cards

import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo_base.BaseComponentModel

abstract class BaseCardModel<M, FC> : BaseComponentModel<M>(), HeightAdjustableModel
{
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY

    @Suppress("UNCHECKED_CAST")
    open var cardModel: FC = FeedCard.empty() as FC
        set(value)
        {
            field = value
            // A card whose feedData is empty is still stored but does not call onCardModelUpdate.
            // The cast requires each assigned FC to be a FeedCard at runtime.
            if ((value as FeedCard).feedData.isNotEmpty()) onCardModelUpdate()
        }

    override var height: MNDimen = MNDimen.WRAP_CONTENT
    override var minimumHeight: MNDimen = MNDimen.ZERO

    final override fun setMatchParentHeight()
    {
        super.setMatchParentHeight()
    }

    final override fun setWrapContentHeight()
    {
        super.setWrapContentHeight()
    }

    open fun onCardModelUpdate()
    {
    }
}
