/*
 * Supplies the bio content for a large profile prompt. When incomplete, it shows a quote icon, a
 * primary action that starts editing the prompt and a secondary action that opens the profile.
 * getComponentForState builds a new view for the chosen state: complete, transition or incomplete.
 * It attaches that view to the parent and fills it from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.bio

import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import componentutils.attachTo

class LargeBioPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : LargeIndividualPromptCard(prompt, promptSet)
{
    override val incompleteIconResId: Int = R.drawable.quote_24
    /**
     * Captures the constructor's prompt, so editing always targets the prompt this card was built
     * with.
     */
    override val incompletePrimaryAction: ActionWithTitle = ActionWithTitle(R.string.add_bio, MNAction { prompt.startEditing() })
    /**
     * Goes through ProfilePromptSetCard's static showProfile, not through the card's own
     * promptSet.
     */
    override val incompleteSecondaryAction: ActionWithTitle = ActionWithTitle(R.string.go_to_profile, MNAction { ProfilePromptSetCard.showProfile() })

    // State 3 is the completed prompt, state 2 the transition between states
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> = when(currentState)
    {
        // Each call builds and attaches a new view rather than reusing an earlier one.
        3 -> ViewComponent(LargeCompletePromptView(parent.context)).attachTo(parent) {
            populateFromPrompt(this@LargeBioPromptCard)
        }
        2 -> ViewComponent(LargeTransitionPromptView(parent.context)).attachTo(parent) {
            populateFromPrompt(this@LargeBioPromptCard)
        }
        else -> ViewComponent(LargeIncompletePromptView(parent.context)).attachTo(parent) {
            // Every state other than 2 or 3 falls here, so any unlisted value shows the incomplete
            // view.
            populateFromPrompt(this@LargeBioPromptCard)
        }
    }
}
