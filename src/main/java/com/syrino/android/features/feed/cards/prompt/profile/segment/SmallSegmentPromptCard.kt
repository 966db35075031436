/*
 * Defines the small segment prompt card. It overrides only the click listener for the incomplete
 * title, a SwitchingAction built from this card, and the view selection; every other field comes
 * from SmallIndividualPromptCard.
 */
package com.syrino.android.features.feed.cards.prompt.profile.segment

import android.view.ViewGroup

import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

import app.callbacks3.SwitchingAction

import components.ComponentAttacher

class SmallSegmentPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard
) : SmallIndividualPromptCard(
    prompt,
    promptSet
) {
    // region Incomplete State
    override val incompleteTitleClickListener = SwitchingAction(this, 2)
    // endregion

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // Only state 3 shows the complete view. State 2 and every other value fall through to the
        // incomplete view, whereas the small notification card treats 2 as complete.
        return when (currentState) {
            3 -> ViewComponent(SmallCompletePromptView(parent.context)).also {
                (ComponentAttacher.attach(parent, it) as SmallCompletePromptView).populateFromPrompt(this)
            }
            else -> ViewComponent(SmallIncompletePromptView(parent.context)).also {
                (ComponentAttacher.attach(parent, it) as SmallIncompletePromptView).populateFromPrompt(this)
            }
        }
    }
}
