/*
 * Re-renders a feed card component whenever its card model reports a property change. It observes
 * the card only while the component's view is attached.
 */
package com.syrino.android.features.feed.cards

import androidx.annotation.CallSuper
import androidx.databinding.Observable
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

abstract class BaseFeedCardComponent<C : BaseCompositeComponent<C, M>, M : BaseCardModel<M, FC>, FC : FeedCard> : BaseCompositeComponent<C, M>
{
    val observer = object : Observable.OnPropertyChangedCallback()
    {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int)
        {
            renderAndPopulate()
        }
    }

    /**
     * Holds the card that was registered at attach time. Detaching then unregisters from that same
     * card even if model.cardModel was reassigned in the meantime.
     */
    private var removeObserver: (() -> Unit)? = null

    constructor(model: M) : super(model)

    @CallSuper
    override fun onComponentViewAttached()
    {
        super.onComponentViewAttached()
        val card = model.cardModel
        card.addOnPropertyChangedCallback(observer)
        removeObserver = { card.removeOnPropertyChangedCallback(observer) }
    }

    @CallSuper
    override fun onComponentViewDetached()
    {
        // Cleared after use, so a second detach without an attach does nothing.
        removeObserver?.invoke()
        removeObserver = null
        super.onComponentViewDetached()
    }
}
