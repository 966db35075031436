/*
 * Builds the small location prompt card, which shows either the complete or the incomplete small
 * view. Each call to getComponentForState reads the inherited currentState, builds a new view with
 * the parent's context, attaches it through ComponentAttacher and fills it from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import android.view.ViewGroup

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

import components.ComponentAttacher

class SmallLocationPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : SmallIndividualPromptCard(prompt, promptSet)
{
    override val incompleteTitleClickListener: MNAction = MNAction { }

    /**
     * Only state 3 gives the complete view. Every other value, including 2, shows the incomplete
     * view, because this small card has no transition view.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *>
    {
        // State 3 is the complete state
        return if (currentState == 3)
        {
            // The cast assumes ComponentAttacher.attach returns the SmallCompletePromptView just
            // wrapped in the ViewComponent.
            ViewComponent(SmallCompletePromptView(parent.context)).apply {
                (ComponentAttacher.attach(parent, this) as SmallCompletePromptView).populateFromPrompt(this@SmallLocationPromptCard)
            }
        }
        else
        {
            ViewComponent(SmallIncompletePromptView(parent.context)).apply {
                (ComponentAttacher.attach(parent, this) as SmallIncompletePromptView).populateFromPrompt(this@SmallLocationPromptCard)
            }
        }
    }
}
