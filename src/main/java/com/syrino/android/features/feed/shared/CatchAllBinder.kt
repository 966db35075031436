/*
 * Fallback binding for feed cards: canBind accepts every card, and createComponent builds an
 * UnimplementedComponent with a fresh model. populateComponent then fills that model with a
 * message naming the card's class and id, plus a dismiss action built from the card.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo_base.BaseComponent

/**
 * Default binder that catches every card type
 */
class CatchAllBinder : ComponentBinder<FeedCard>
{
    override fun canBind(data: FeedCard): Boolean = true

    override fun createComponent(): BaseComponent<*, *>
    {
        return UnimplementedComponent(UnimplementedModel())
    }

    override fun populateComponent(component: BaseComponent<*, *>, data: FeedCard)
    {
        (component as UnimplementedComponent).model.run()
        {
            // For an ArticleCard with id 42 this reads "Unbound Card: ArticleCard (ID: 42)";
            // simpleName comes from the runtime class, so a subclass shows its own name.
            message = MNString.fromString(StringBuilder("Unbound Card: ")
                .append(data.javaClass.simpleName)
                .append(" (ID: ")
                .append(data.id)
                .append(')')
                .toString())
            onDismissClicked = app.dispatch5.UiAction(data, 5)
        }
    }

    override fun toString(): String
    {
        return "Feed: Catch All"
    }
}
