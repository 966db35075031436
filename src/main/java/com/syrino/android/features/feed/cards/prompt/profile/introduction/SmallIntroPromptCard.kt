/*
 * Builds the small introduction prompt card, whose title tap jumps straight to the complete view.
 * The card keeps a local override of the base card's state. The title tap writes 3 into it and
 * reports the new state to stateChangeListener, so the next getComponentForState call builds the
 * complete view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.introduction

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

class SmallIntroPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : SmallIndividualPromptCard(prompt, promptSet)
{
    /** Set by the title tap to show the complete view at once; otherwise the state follows the prompt. */
    private var forcedState: Int? = null

    /**
     * Reads return forcedState when it is set and the base state otherwise. Writes only ever go to
     * forcedState, so after the first assignment the base card's state is no longer read here.
     */
    override var currentState: Int
        get() = forcedState ?: super.currentState
        set(value) {
            forcedState = value
        }

    /**
     * The state is assigned before it is reported, so the listener receives the new value. For
     * example, a card at state 0 reads 3 afterwards, and 3 is what accept gets.
     */
    override val incompleteTitleClickListener: MNAction = MNAction {
        currentState = 3
        stateChangeListener.accept(currentState)
    }

    /**
     * Only state 3 gives the complete view, and every other value shows the incomplete one. This
     * small card has no transition view.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *>
    {
        // State 3 is the complete state
        return if (currentState == 3)
        {
            ViewComponent(SmallCompletePromptView(parent.context)).apply {
                (ComponentAttacher.attach(parent, this) as SmallCompletePromptView).populateFromPrompt(this@SmallIntroPromptCard)
            }
        }
        else
        {
            ViewComponent(SmallIncompletePromptView(parent.context)).apply {
                (ComponentAttacher.attach(parent, this) as SmallIncompletePromptView).populateFromPrompt(this@SmallIntroPromptCard)
            }
        }
    }
}
