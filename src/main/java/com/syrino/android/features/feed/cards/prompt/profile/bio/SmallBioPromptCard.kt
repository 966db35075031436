/*
 * Supplies the bio content for a small profile prompt. It picks the complete view for state 3 and
 * the incomplete view for any other state, and it sets a fixed click action for the incomplete
 * title. Title text, color and the transition hook keep the defaults from
 * SmallIndividualPromptCard.
 */
package com.syrino.android.features.feed.cards.prompt.profile.bio

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import componentutils.attachTo

class SmallBioPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : SmallIndividualPromptCard(prompt, promptSet)
{
    /**
     * Built once per card, from this card and the value 2.
     */
    override val incompleteTitleClickListener: MNAction = app.dispatch5.StrictPrivacyCallback(this, 2)

    // State 3 is the completed prompt
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> = when(currentState)
    {
        // There is no separate transition view here. The complete view handles the transition
        // itself through the card's isTransitionState, and state 2 falls to the incomplete view.
        3 -> ViewComponent(SmallCompletePromptView(parent.context)).attachTo(parent) {
            populateFromPrompt(this@SmallBioPromptCard)
        }
        else -> ViewComponent(SmallIncompletePromptView(parent.context)).attachTo(parent) {
            // Each call builds and attaches a new view, which is filled from this card.
            populateFromPrompt(this@SmallBioPromptCard)
        }
    }
}
